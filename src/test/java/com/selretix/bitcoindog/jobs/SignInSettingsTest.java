/*
 * Runs sign-in, settings and the my tab's jobs end to end against the local server, each from the
 * screen a user would start it on. Navigation is followed by hand. A click only records the next
 * started intent; follow checks its target class and builds that activity from it, and restarted
 * does the same for the relaunch after a language change. find walks a view tree depth-first to
 * locate texts by content or id, which is how list rows and dialog contents are reached. setUp
 * starts every test logged out and tearDown resets the currency index. System.out and the security
 * manager are swapped only inside try blocks that put them back.
 */
package com.selretix.bitcoindog.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selretix.bitcoindog.account.Account;
import com.selretix.bitcoindog.account.AccountManager;
import com.selretix.bitcoindog.bean.CoinFollowBean;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.bitcoindog.ui.activity.AboutActivity;
import com.selretix.bitcoindog.ui.activity.CommunityShowActivity;
import com.selretix.bitcoindog.ui.activity.CountryCodeActivity;
import com.selretix.bitcoindog.ui.activity.LoginActivity;
import com.selretix.bitcoindog.ui.activity.MainActivity;
import com.selretix.bitcoindog.ui.activity.SuggestActivity;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.widget.dialog.VersionDialog;
import com.selretix.blockdog.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.caption;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, settings and the "my" tab, each job run from the screen a user starts it on. */
@RunWith(RobolectricTestRunner.class)
public class SignInSettingsTest {

    /**
     * The Robolectric application, used for resources, settings, the package manager and the
     * clipboard.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same singleton the app uses, so logins and listeners added here reach the screens under
     * test.
     */
    private final CoinDataManager manager = CoinDataManager.getInstance();

    @Before
    public void setUp() throws Exception {
        startServer();
        // Logs out any account an earlier test left behind. Tests that need an account log in
        // themselves with their own phone number.
        if (manager.hasAccount()) manager.logout();
    }

    @After
    public void tearDown() {
        // The currency test switches the index; resetting it keeps the CNY prices that other tests
        // read unaffected.
        ExchangeRateManager.getInstance(app).setCurrencyIndex(0);
    }

    private static MainActivity main(int tab) {
        // The "_tab" extra picks the tab MainActivity opens on. Tab 3 is the one whose rows
        // (logout, language, about) these tests click, and it is the tab a language restart must
        // return to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("_tab", tab);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The view of the "my" tab's fragment. */
    private static View my(MainActivity main) {
        // Found by the tag "my"; the view exists only once that fragment has been created, here by
        // showing its tab.
        return main.getSupportFragmentManager().findFragmentByTag("my").getView();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts. If nothing was started it returns null, and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The new activity is built from that very intent, so any extras the app put on it arrive
        // as they would on a device.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs work the click posted to the main thread, such as showing a dialog or a toast,
        // before the test looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** Picks item {@code item} of the latest single-choice dialog and confirms it. */
    private static void choose(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem only selects the single-choice item; the positive button then applies the
        // choice.
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first TextView under root that matches, in layout order. */
    private static TextView find(View root, Predicate<TextView> match) {
        // Pre-order and depth-first: a parent is tested before its children, and earlier children
        // before later ones. The result is null when nothing under root matches.
        if (root instanceof TextView && match.test((TextView) root)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView text(View root, String content) {
        // Matches on a substring, so "(+81)" finds a row whose text is the country name followed
        // by "(+81)".
        return find(root, view -> view.getText().toString().contains(content));
    }

    // 16: trading tab without account -> LoginActivity; area code picked; code asked, counted down; checks; login.
    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        MainActivity main = main(0);
        // Tab 0 with no account: the tab button sends the user to LoginActivity instead of the
        // trading screen.
        click(main, R.id.rb_information);
        LoginActivity login = follow(main, LoginActivity.class);
        // filled in order: the area code beside the phone field, the get-code control beside the code field
        assertEquals(login.findViewById(R.id.tv_area_code), ((ViewGroup) login.findViewById(R.id.et_phone).getParent()).getChildAt(0));
        assertEquals(login.findViewById(R.id.et_code), ((ViewGroup) login.findViewById(R.id.bt_get_code).getParent()).getChildAt(0));

        click(login, R.id.tv_area_code);
        CountryCodeActivity countries = follow(login, CountryCodeActivity.class);
        RecyclerView list = countries.findViewById(R.id.listview);
        await(() -> text(list, "(+81)") != null);
        ((View) text(list, "(+81)").getParent()).performClick();   // the row
        assertTrue(countries.isFinishing());
        // The chosen code must already show on the login screen once the chooser finishes.
        assertTrue(((TextView) login.findViewById(R.id.tv_area_code)).getText().toString().startsWith("+81"));

        assertEquals(login.getString(R.string.login_get_code), ((TextView) login.findViewById(R.id.bt_get_code)).getText().toString());
        // The phone field is still empty, so asking for a code gives the phone error.
        click(login, R.id.bt_get_code);
        assertEquals(login.getString(R.string.login_phone_error), toast());
        String phone = "13900001401";
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // A phone is now entered but no code, so login stops at the empty-code message.
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.login_code_empty), toast());

        // The local server prints the code it sends to standard output. The output is captured as
        // UTF-8 for the pattern below, and restored in finally so a failed await does not swallow
        // later output.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            click(login, R.id.bt_get_code);
            await(() -> login.getString(R.string.login_code_send).equals(toast()));
        } finally {
            System.setOut(console);
        }
        TextView button = login.findViewById(R.id.bt_get_code);
        // While the countdown runs, the button shows digits followed by "s" and cannot be clicked,
        // which blocks a second request.
        assertTrue(button.getText().toString().matches("\\d+s"));
        assertFalse(button.isClickable());
        // The printed line must carry the area code picked earlier, so this also proves the +81
        // choice reached the request.
        Matcher sms = Pattern.compile("\\+81 " + phone + ": code (\\d+)").matcher(out.toString("UTF-8"));
        assertTrue(sms.find());

        String code = sms.group(1);
        ((EditText) login.findViewById(R.id.et_code)).setText(code.charAt(0) == '9' ? "0" + code.substring(1) : (code.charAt(0) + 1 - '0') + code.substring(1));
        click(login, R.id.tv_login);
        await(() -> login.getString(R.string.login_fail).equals(toast()));
        // A rejected code must not leave a partly stored account behind.
        assertFalse(manager.hasAccount());

        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        click(login, R.id.tv_login);
        // LoginActivity's own onLoginSuccess, fired by CoinDataManager: its toast, and the screen closes
        await(() -> login.getString(R.string.login_success).equals(toast()));
        assertTrue(login.isFinishing());
        Account stored = AccountManager.getInstance().getDefaultAccount();
        // The stored account is keyed to the phone as entered, without the area code.
        assertEquals(phone, stored.getUserName());
        assertFalse(stored.getAccessToken().isEmpty());
    }

    // 17: my tab, tv_logout confirmed: account and followed pairs gone, the login prompt back.
    @Test
    public void logOutClearsAccountAndFollows() throws Exception {
        // Logs in first, because the follows database is opened per uid and the uid exists only
        // once logged in.
        login("13900001402");
        CoinFollowBean followed = new CoinFollowBean();
        followed.setName("BTC");
        followed.setTarget("USDT");
        followed.setMarket("binance");
        followed.setFollow(true);
        // The database of this user's uid is the one that logging out must empty.
        CoinDatabase db = CoinDatabase.getInstance(manager.getUid());
        db.saveFollows(new ArrayList<>(Collections.singletonList(followed)));
        MainActivity main = main(3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(main.getString(R.string.my_logout), ((TextView) main.findViewById(R.id.tv_logout)).getText().toString());

        click(main, R.id.tv_logout);
        // The click opens a confirmation; only its positive button performs the logout, and idling
        // delivers what it posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(AccountManager.getInstance().getDefaultAccount());
        assertFalse(manager.hasAccount());
        // The follow saved above must be gone after logout.
        assertTrue(db.getFollows(true).isEmpty());
        assertEquals(main.getString(R.string.my_logouted), toast());
        assertEquals(main.getString(R.string.login_msg), ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_logout).getVisibility());
    }

    // 13: my tab, price unit USD: the index header in dollars from the stored USDT rate; the server told once logged in.
    @Test
    public void currencyChangesPricesAndTellsServer() throws Exception {
        MainActivity main = main(0);
        TextView btc = main.findViewById(R.id.tv_btc);
        // Waits for both the index data and the header text, since the text is filled only after
        // the data arrives.
        await(() -> manager.getGlobalIndex() != null && btc.getText().length() > 0);
        double btcCny = manager.getGlobalIndex().getBtc();
        // In CNY the header shows the raw index value, formatted.
        assertEquals(NumberUtils.formatSmart(btcCny), btc.getText().toString());

        click(main, R.id.rb_my);
        click(main, R.id.ly_price_change);
        choose(1);   // USD, while logged out
        assertEquals("USD", ((TextView) main.findViewById(R.id.tv_current_price)).getText().toString());
        assertEquals(main.getString(R.string.my_price_unit), caption(main.findViewById(R.id.tv_current_price)));
        // The USDT rate is above 1, so dividing by it must change the shown price; equal text
        // would mean no conversion took place.
        double usdt = ExchangeRateManager.getInstance(app).getRate("USDT");
        assertTrue(usdt > 1);
        assertEquals(NumberUtils.formatSmart(btcCny / usdt), btc.getText().toString());

        // Logged in only now, so the USD switch above was made with no account and the sync below
        // belongs to the switch back.
        login("13900001403");
        boolean[] told = new boolean[1];
        // A call to onSyncDoneSuccess is taken as the server having been told of the new currency.
        CoinDataListener server = new CoinDataListener() {
            @Override public void onSyncDoneSuccess() { told[0] = true; }
        };
        manager.addListener(server);
        click(main, R.id.ly_price_change);
        choose(0);   // back to CNY
        await(() -> told[0]);
        manager.removeListener(server);
        // Back in CNY, the header shows the raw value again.
        assertEquals(NumberUtils.formatSmart(btcCny), btc.getText().toString());
    }

    // 14: my tab, ly_set_show: the exchange list's change labels swap red and green.
    @Test
    public void riseFallColoursSwitch() throws Exception {
        MainActivity main = main(0);
        View quotes = main.findViewById(R.id.frameLayout);
        // Waits until the exchange list has at least one percentage label to read.
        await(() -> changeLabel(quotes) != null);
        int red = app.getResources().getColor(R.color.red_F35530);
        int green = app.getResources().getColor(R.color.green_0FDFB0);
        TextView change = changeLabel(quotes);
        boolean rise = change.getText().toString().startsWith("+");
        // The default scheme: rises in red, falls in green.
        assertEquals(rise ? red : green, change.getCurrentTextColor());

        click(main, R.id.rb_my);
        click(main, R.id.ly_set_show);
        // Item 1 is the green-up, red-down scheme.
        choose(1);
        assertEquals(main.getString(R.string.my_green_up_red_down), ((TextView) my(main).findViewById(R.id.tv_up_down_prompt)).getText().toString());
        assertEquals(main.getString(R.string.my_up_down_color), caption(my(main).findViewById(R.id.tv_up_down_prompt)));

        click(main, R.id.rb_quotes);
        // Awaited because the list may redraw with the new colours only after its tab is shown
        // again.
        await(() -> changeLabel(quotes).getCurrentTextColor() == (rise ? green : red));
    }

    /** The first rise or fall label (+x% / -x%) of the exchange list. */
    private static TextView changeLabel(View root) {
        // The my tab's colour-setting text uses the same id, so the pattern restricts matches to
        // labels of the form +x% or -x%.
        return find(root, view -> view.getId() == R.id.tv_up_down_prompt && view.getText().toString().matches("[+-].*%"));
    }

    // 15: on a Chinese device, my tab, ly_language English, then 简体中文: each time the main screen restarts on the my tab,
    // code's and layouts' words in that language.
    @Test
    @Config(qualifiers = "zh-rCN")
    public void languageRestartsMainScreen() throws Exception {
        MainActivity main = main(3);
        // Before any choice, the tab's words are in the device language.
        assertEquals("我的", ((TextView) main.findViewById(R.id.rb_my)).getText().toString());
        click(main, R.id.ly_language);
        // Item 2 is English.
        choose(2);
        MainActivity english = restarted(main);
        // These checks read words from both code and layouts, so stale resources in either part
        // would show here.
        assertEquals("Log in / Sign up", ((TextView) english.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Me", ((TextView) english.findViewById(R.id.rb_my)).getText().toString());
        assertEquals("Language", caption(english.findViewById(R.id.tv_current_language))); // the current value beside its row's word
        assertEquals("Log out", ((TextView) english.findViewById(R.id.tv_logout)).getText().toString());
        click(english, R.id.ly_language);
        choose(1);
        MainActivity again = restarted(english);
        assertEquals("登录/注册", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("简体中文", ((TextView) again.findViewById(R.id.tv_current_language)).getText().toString());
        assertEquals("语言", caption(again.findViewById(R.id.tv_current_language)));
        assertEquals("退出登录", ((TextView) again.findViewById(R.id.tv_logout)).getText().toString());
    }

    private static MainActivity restarted(MainActivity main) {
        // The old main screen must finish; otherwise the restart would stack a second copy on top
        // of it.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        // The relaunch must land on tab 3, from which the language was changed.
        assertEquals(3, restart.getIntExtra("_tab", 0));
        // FLAG_ACTIVITY_CLEAR_TASK drops the other screens too, so none of them keeps the old
        // language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return Robolectric.buildActivity(MainActivity.class, restart).setup().get();
    }

    // 18: the server's version is above the installed one (installed as 0 here): VersionDialog, its button opens the download page.
    @Test
    public void newVersionOffersDownload() throws Exception {
        // Installed as version 0, any version the server reports is newer, so the dialog must
        // appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        MainActivity main = main(0);
        // The dialog is awaited by its fragment tag, since the version check finishes in the
        // background.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("BaseDialog") instanceof VersionDialog);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BaseDialog");
        // The whole decor view is searched, because the text is found by its content rather than
        // by an id.
        assertTrue(text(dialog.getDialog().getWindow().getDecorView(), main.getString(R.string.dialog_version_new)) != null);
        assertEquals(main.getString(R.string.dialog_close), ((TextView) dialog.getDialog().findViewById(R.id.im_cancel)).getText().toString());
        // The download control must start an ACTION_VIEW intent for the fixed download address.
        dialog.getDialog().findViewById(R.id.tv_download).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://download.example/app", open.getDataString());
    }

    // 34: my tab, ly_about: the text with its parenthesised link; tapping it opens the website.
    @Test
    public void aboutLinkOpensBrowser() {
        MainActivity main = main(3);
        click(main, R.id.ly_about);
        AboutActivity about = follow(main, AboutActivity.class);
        TextView content = about.findViewById(R.id.tv_content);
        assertEquals(about.getString(R.string.about_content), content.getText().toString());
        Spanned text = (Spanned) content.getText();
        // Exactly one span in the text must be clickable.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        String link = text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString();
        links[0].onClick(content);
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://" + link, open.getDataString());
    }

    // 35: my tab, ly_community: a copy button puts the contact on the clipboard.
    @Test
    public void communityContactIsCopied() {
        MainActivity main = main(3);
        click(main, R.id.ly_community);
        CommunityShowActivity community = follow(main, CommunityShowActivity.class);
        // each contact stands in one row with the button that copies it
        int[][] rows = {{R.id.tv_public_wx_content, R.id.tv_public_wx_copy}, {R.id.tv_wx_content, R.id.tv_wx_copy}, {R.id.tv_sina_content, R.id.tv_sina_copy}};
        for (int[] r : rows) {
            ViewGroup row = (ViewGroup) community.findViewById(r[0]).getParent();
            // Two children, and the same parent for both, means each row holds exactly one contact
            // and its own button.
            assertTrue(row.getChildCount() == 2 && row == community.findViewById(r[1]).getParent());
        }
        assertEquals(community.getString(R.string.community_copy_public_wx), ((TextView) community.findViewById(R.id.tv_public_wx_copy)).getText().toString());
        click(community, R.id.tv_public_wx_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) community.findViewById(R.id.tv_public_wx_content)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // 36: my tab, ly_suggest: nothing without an account; logged in, empty text refused, written text handed on signed.
    @Test
    public void feedbackIsHandedOn() throws Exception {
        MainActivity main = main(3);
        click(main, R.id.ly_suggest);
        // Without an account, tapping the row must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        login("13900001404");
        click(main, R.id.ly_suggest);
        SuggestActivity suggest = follow(main, SuggestActivity.class);
        // onRightClick is called directly, standing in for the toolbar's right-hand action.
        suggest.onRightClick();
        assertEquals(suggest.getString(R.string.suggest_empty), toast());
        assertNull(shadowOf(suggest).getNextStartedActivity());

        ((EditText) suggest.findViewById(R.id.edit_suggest)).setText("more exchanges please");
        suggest.onRightClick();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser intent does, so
        // the text and subject are read from the inner intent.
        Intent send = shadowOf(suggest).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("more exchanges please", send.getStringExtra(Intent.EXTRA_TEXT));
        // The subject ends with the logged-in phone number, which ties the feedback to the
        // account.
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("13900001404"));
        assertTrue(suggest.isFinishing());
    }

    // 37: back once shows main_exit; again within 3 s asks for the process to end (System.exit, caught here).
    @Test
    public void doubleBackExits() {
        MainActivity main = main(0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // True means the activity consumed the back key instead of closing.
        assertTrue(main.dispatchKeyEvent(back));
        assertEquals(main.getString(R.string.main_exit), toast());
        // Advancing the main looper's clock by 3 s lets the exit window lapse. The toast reset
        // makes sure the next assertion sees a new toast, not the old one.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowToast.reset();
        assertTrue(main.dispatchKeyEvent(back));   // the 3 s passed: the hint again
        assertEquals(main.getString(R.string.main_exit), toast());

        // The replacement security manager allows every permission but turns System.exit into a
        // SecurityException that carries the exit status. The old one is always put back in
        // finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // No time has passed since the previous press, so this one falls inside the window and
            // must try to end the process.
            main.dispatchKeyEvent(back);
            fail("the second back press did not end the process");
        } catch (SecurityException exit) {
            // The process is asked to end with status 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
