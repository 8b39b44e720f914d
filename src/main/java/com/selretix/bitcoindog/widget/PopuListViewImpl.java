/*
 * Shows a full-width menu list as an overlay layer that the host keeps in its layout and reveals
 * or hides by visibility. setData fills the private adapter, showAt or applyOffset slides the list
 * vertically by translation, and a touch-down outside the list hides the layer through dismiss,
 * which then calls the registered DismissListener. Visibility is the only open/closed state:
 * applyOffset acts only while visible, and showAt itself does not change visibility.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.widget.menu.MenuItem2;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

public class PopuListViewImpl extends LinearLayout{
    private List<MenuItem2> items = new ArrayList<>(5);
    private Context context;
    private View contentView;
    private ListView listView;
    int margin =0;
    int popupWidth;
    DismissListener dismissListener;
    /**
     * Read as 176 dp and turned into pixels in the constructor; applyOffset measures from it.
     */
    private int baseOffset = 176;
    /**
     * Reused for every touch-down hit test, so no Rect is allocated per event.
     */
    Rect bounds = new Rect();
    private MenuAdapter adapter;
    public PopuListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        contentView = View.inflate(context, R.layout.list_layout, null);
        addView(contentView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        listView = (ListView) contentView.findViewById(R.id.listview);
        adapter = new MenuAdapter();
        margin = DensityUtil.dp2px(this.context, 10.0F);
        listView.setAdapter(adapter);
        // Converts the dp value to pixels once; at density 3, 176 becomes 528.
        this.baseOffset = DensityUtil.dp2px(context,baseOffset);
        // Screen width less a 10 dp margin on each side; on a 1080 px screen at density 3 that is
        // 1080 - 60 = 1020.
        popupWidth = context.getResources().getDisplayMetrics().widthPixels- DensityUtil.dp2px(context,10.0F) *2;

        contentView.setBackgroundResource(R.drawable.bg_50_black);
    }

    /**
     * Copies the given menus into the adapter's own list, so the caller's list may change later
     * without affecting rows until setData is called again.
     */
    public void setData(List<MenuItem2> menus){
        items.clear();
        items.addAll(menus);
        adapter.notifyDataSetChanged();
    }

    public void showAt(View anchor){
        int[] location = new int [2];
        anchor.getLocationOnScreen(location);
        int widthPis = this.context.getResources().getDisplayMetrics().heightPixels;
        int x = location[1];
        DensityUtil.dp2px(this.context, 50.0F);
        anchor.getHeight();
        DensityUtil.getStatusBarHeight(this.context);
        // More than four rows caps the list at 200 dp so it scrolls; with four or fewer the
        // layout's own height stays.
        if (items.size()>4){
            listView.getLayoutParams().height = DensityUtil.dp2px(this.context, 200.0F);
        }
        Log.e("TAG", "tree init y:"+(location[1] +anchor.getHeight() - DensityUtil.getStatusBarHeight(this.context)));
        // Places the list just under the anchor: its screen top plus its height, less the status
        // bar because translation is measured inside the window. An anchor at y 300 with height
        // 100 and a 60 px status bar gives 340.
        this.contentView.setTranslationY(location[1] +anchor.getHeight() - DensityUtil.getStatusBarHeight(this.context));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            int [] location = new int[2];
            listView.getLocationOnScreen(location);
            int h = listView.getHeight();
            // Left and top come from the list's screen position, but the right edge is popupWidth
            // plus margin as an absolute screen x, e.g. 1020 + 30 = 1050 at density 3.
            bounds.set(location[0], location[1],popupWidth+margin,location[1]+h);
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            // Only the press is tested; a press outside hides the layer and is consumed here, so
            // no child receives it.
            if (!bounds.contains(x,y)){
                Log.e("TAG", "tree 在区域外："+bounds+"  h:"+h + " "+ x +" Y:"+y);
                dismiss();
                return true;
            }else {
                Log.e("TAG", "tree 在区域内"+bounds+"  h:" + h +" "+ x +" Y:"+y);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides first, then notifies, so the listener already sees isShowing() as false.
     */
    public void dismiss(){
        setVisibility(GONE);
        if (dismissListener!=null){
            dismissListener.dismis();
        }
    }

    public void applyOffset(int offset){
        if (!isShowing()){
            return;
        }
        // Replaces any translation set by showAt with baseOffset plus offset; at density 3 an
        // offset of -100 gives 528 - 100 = 428.
        this.contentView.setTranslationY(baseOffset+offset);
        Log.e("TAG", "tree transY:"+this.contentView.getTranslationY() +"  "+ offset);
    }

    public void setOnDismisListens(DismissListener listener){
        this.dismissListener = listener;
    }

    public boolean isShowing() {
        // INVISIBLE and GONE both count as not showing.
        return getVisibility() == View.VISIBLE;
    }

    private class MenuAdapter extends BaseAdapter{

        @Override
        public Object getItem(int position) {
            return getMenuItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows start with the icon hidden; the holder stored in the tag lets recycled rows
            // skip the view lookups.
            if (convertView==null){
                convertView = View.inflate(PopuListViewImpl.this.context, R.layout.action_menu_layout, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.action_logo);
                holder.title = (TextView) convertView.findViewById(R.id.action_title);
                holder.container = (LinearLayout) convertView.findViewById(R.id.lin_content);
                holder.icon.setVisibility(View.GONE);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder!=null) {
                MenuItem2 item = this.getMenuItem(position);
                if (item!=null) {
                    // The icon is turned on only when the item reports an icon and also supplies a
                    // drawable.
                    if (item.hasIconDrawable()) {
                        Drawable drawable = item.getIcon();
                        if (drawable != null) {
                            holder.icon.setVisibility(View.VISIBLE);
                            holder.icon.setImageDrawable(drawable);
                        } else
                            holder.icon.setVisibility(View.GONE);
                    }
                    int textColor = item.getTextColor();
                    // Concatenating with an empty string turns a null title into the text null
                    // instead of failing.
                    holder.title.setText(item.getTitle()+"");
                    // Zero means keep the view's current color; text size below follows the same
                    // rule.
                    if (textColor!= 0)
                        holder.title.setTextColor(textColor);
                    holder.title.setSelected(item.isSelected());
                    float f = item.getTextSize();
                    if (f!=0)
                        holder.title.setTextSize(f);
                    holder.container.setEnabled(item.isEnabled());
                    // A null listener clears the old one, so a recycled row never carries an
                    // earlier item's click action.
                    if (item.getClickListener()!=null)
                        holder.container.setOnClickListener(item.getClickListener());
                    else
                        holder.container.setOnClickListener(null);
                }
            }
            return convertView;
        }

        public MenuItem2 getMenuItem(int position){
            // Throws IndexOutOfBoundsException for a position outside the current list.
            return items.get(position);
        }
        class ViewHolder{
            ImageView icon;
            TextView title;
            LinearLayout container;
        }
    }

    public interface DismissListener{
        void dismis();
    }

}
