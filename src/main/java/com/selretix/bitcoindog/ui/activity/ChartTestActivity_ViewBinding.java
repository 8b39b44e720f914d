/*
 * Finds the three views by id in the given source view and assigns them to the activity's fields.
 * It fails at bind time if a view is missing or has the wrong type. unbind clears those fields
 * once.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.CombinedChart;

public class ChartTestActivity_ViewBinding implements Unbinder {
  private ChartTestActivity target;

  public ChartTestActivity_ViewBinding(ChartTestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not that class. The string
    // names the field in that error.
    target.mTopChart = Utils.findRequiredViewAsType(source, R.id.top_chart, "field 'mTopChart'", CombinedChart.class);
    target.mButtonChart = Utils.findRequiredViewAsType(source, R.id.button_chart, "field 'mButtonChart'", CombinedChart.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ChartTestActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopChart = null;
    target.mButtonChart = null;
    target.mRadioGroup = null;
  }
}
