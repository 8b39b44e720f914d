/*
 * Builds a screen with charts from two JSON arrays held as string fields: a five-entry series of
 * inflow, outflow and net inflow figures, and a longer list of trade records with amount, time and
 * total price. onCreate inflates the layout, binds the chart views through ButterKnife, then runs
 * the money-flow load followed by the big-order load. Each load parses its string with org.json
 * into a list of bean objects in array order, hands a chart view to a helper object, then passes
 * the finished list to that same helper. The two loads share only the bound views, and each
 * catches its own JSONException, so a parse failure in one does not stop the other.
 */
package com.selretix.bitcoindog.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretix.bitcoindog.bean.BigOrderBean;
import com.selretix.bitcoindog.bean.MoneyFlowDayBean;
import com.selretix.bitcoindog.control.helper.impl.detail.chart.BigOrderChart;
import com.selretix.bitcoindog.control.helper.impl.detail.chart.MoneyFlowChartHelper;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.ScatterChart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All chart work happens inside onCreate through the two load methods. Each load method builds its
 * helper object as a local variable, so the only lasting state this class keeps in its own fields
 * is the three bound views and the two JSON strings. Extending the plain Activity gives the two
 * contexts the helpers receive: getApplicationContext() for the money-flow helper and the activity
 * itself for the big-order chart.
 */
public class MonflowActivity extends Activity {

    /**
     * ButterKnife binds this field to the view with id line_chart and casts that view to BarChart,
     * so the layout's view at that id must be a BarChart or a subclass, or binding throws. The
     * field must stay non-private and non-static, because ButterKnife's generated binder assigns
     * it directly and rejects private or static fields. This is the chart passed to
     * MoneyFlowChartHelper.setupChart.
     */
    @BindView(R.id.line_chart)
    BarChart mChart;


    /**
     * ButterKnife binds this field to the view with id scatter_chart under the same visibility
     * rule. As a required binding, it makes ButterKnife.bind throw if monflow_activity has no view
     * with that id. loadBigOrderChart passes this view to BigOrderChart.bindChart before any data.
     */
    @BindView(R.id.scatter_chart)
    ScatterChart mScatterChart;

    /**
     * ButterKnife binds this field to the view with id bubblechart in the same way. That view must
     * therefore exist in monflow_activity and be a BubbleChart, or ButterKnife.bind throws before
     * either chart is loaded.
     */
    @BindView(R.id.bubblechart)
    BubbleChart bubbleChart;


    /**
     * loadMoneyFlowChart parses this JSON array text. It holds five objects, each with the numeric
     * keys netInflow, in, time and out, which are exactly the keys that loop reads, so dropping
     * any of them from one entry makes the whole money-flow load stop at that entry. In every
     * entry netInflow equals in minus out; for example, 102301678.33655922 minus 81977080.49971294
     * gives 20324597.83684628, matching the stored value to floating precision, and the parser
     * never recomputes or checks this. The time values grow by 86400 from one entry to the next,
     * and all of them fit in an int.
     */
    String moneyFlowJson="[\n" +
            "      {\n" +
            "        \"netInflow\": 0,\n" +
            "        \"in\": 0,\n" +
            "        \"time\": 1536076800,\n" +
            "        \"out\": 0\n" +
            "      },\n" +
            "      {\n" +
            "        \"netInflow\": 0,\n" +
            "        \"in\": 0,\n" +
            "        \"time\": 1536163200,\n" +
            "        \"out\": 0\n" +
            "      },\n" +
            "      {\n" +
            "        \"netInflow\": 20324597.836846273,\n" +
            "        \"in\": 102301678.33655922,\n" +
            "        \"time\": 1536249600,\n" +
            "        \"out\": 81977080.49971294\n" +
            "      },\n" +
            "      {\n" +
            "        \"netInflow\": 11755181.643674413,\n" +
            "        \"in\": 411256455.7977057,\n" +
            "        \"time\": 1536336000,\n" +
            "        \"out\": 399501274.1540313\n" +
            "      },\n" +
            "      {\n" +
            "        \"netInflow\": -100150059.64357005,\n" +
            "        \"in\": 393287816.1578805,\n" +
            "        \"time\": 1536422400,\n" +
            "        \"out\": 493437875.8014505\n" +
            "      }\n" +
            "    ]";
    /**
     * loadBigOrderChart parses this JSON array text of just over a hundred objects. Only amount,
     * time and totalPriceCny are taken from each object, so those three must be present and
     * numeric in every entry, or the list is dropped. The other keys can change or disappear
     * without affecting the chart. Each time value has sixteen digits, for example
     * 1536495925439331, far beyond the int maximum of 2147483647, which is why the loader reads it
     * with getLong. The entries are stored in ascending time order, and the loader keeps that
     * order without sorting.
     */
    String bigOrderJson="[\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6381.91,\n" +
            "        \"amount\": 6.7339,\n" +
            "        \"time\": 1536495925439331,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:25:25.025\",\n" +
            "        \"totalPriceCny\": 303361.2859235\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6382.02,\n" +
            "        \"amount\": 15.4348,\n" +
            "        \"time\": 1536495927767274,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:25:27.027\",\n" +
            "        \"totalPriceCny\": 695335.656302\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6383.68,\n" +
            "        \"amount\": 16.4485,\n" +
            "        \"time\": 1536495982919785,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:26:22.022\",\n" +
            "        \"totalPriceCny\": 741002.7044525\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6390.92,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536496245118474,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:30:45.045\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6390.6,\n" +
            "        \"amount\": 11.8433,\n" +
            "        \"time\": 1536496245118475,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:30:45.045\",\n" +
            "        \"totalPriceCny\": 533539.0661545\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6390.22,\n" +
            "        \"amount\": 1.6827,\n" +
            "        \"time\": 1536496307388175,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:47.047\",\n" +
            "        \"totalPriceCny\": 75805.4078355\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 2.0373,\n" +
            "        \"time\": 1536496312007916,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:52.052\",\n" +
            "        \"totalPriceCny\": 91780.0899645\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 4,\n" +
            "        \"time\": 1536496312271335,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:52.052\",\n" +
            "        \"totalPriceCny\": 180199.46\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 3.3808,\n" +
            "        \"time\": 1536496312315426,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:52.052\",\n" +
            "        \"totalPriceCny\": 152304.583592\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.9965,\n" +
            "        \"time\": 1536496312315444,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:52.052\",\n" +
            "        \"totalPriceCny\": 89942.0554725\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 5.2455,\n" +
            "        \"time\": 1536496312315446,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:52.052\",\n" +
            "        \"totalPriceCny\": 236309.0668575\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.6988,\n" +
            "        \"time\": 1536496312648961,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:52.052\",\n" +
            "        \"totalPriceCny\": 76530.710662\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400.29,\n" +
            "        \"amount\": 17.2086,\n" +
            "        \"time\": 1536496313538357,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:53.053\",\n" +
            "        \"totalPriceCny\": 775245.106839\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 42.2691,\n" +
            "        \"time\": 1536496313641517,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:53.053\",\n" +
            "        \"totalPriceCny\": 1904217.2486715\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 3,\n" +
            "        \"time\": 1536496315752093,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:55.055\",\n" +
            "        \"totalPriceCny\": 135149.595\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.6901,\n" +
            "        \"time\": 1536496316217846,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:56.056\",\n" +
            "        \"totalPriceCny\": 76138.7768365\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 2,\n" +
            "        \"time\": 1536496317245493,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:31:57.057\",\n" +
            "        \"totalPriceCny\": 90099.73\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6392.35,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536496325337162,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:32:05.005\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6391.17,\n" +
            "        \"amount\": 12.7249,\n" +
            "        \"time\": 1536496325337163,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:32:05.005\",\n" +
            "        \"totalPriceCny\": 573255.0271385\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6391.34,\n" +
            "        \"amount\": 18.2618,\n" +
            "        \"time\": 1536496328554766,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:32:08.008\",\n" +
            "        \"totalPriceCny\": 822691.624657\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.4507,\n" +
            "        \"time\": 1536496337120251,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:32:17.017\",\n" +
            "        \"totalPriceCny\": 65353.8391555\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.5798,\n" +
            "        \"time\": 1536496375711577,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:32:55.055\",\n" +
            "        \"totalPriceCny\": 71169.776727\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6401.04,\n" +
            "        \"amount\": 19.2781,\n" +
            "        \"time\": 1536496417548033,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:33:37.037\",\n" +
            "        \"totalPriceCny\": 868475.8024565\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6401.28,\n" +
            "        \"amount\": 4,\n" +
            "        \"time\": 1536496472246685,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:34:32.032\",\n" +
            "        \"totalPriceCny\": 180199.46\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6401.28,\n" +
            "        \"amount\": 2,\n" +
            "        \"time\": 1536496474259767,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:34:34.034\",\n" +
            "        \"totalPriceCny\": 90099.73\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6401.36,\n" +
            "        \"amount\": 1.4601,\n" +
            "        \"time\": 1536496486288258,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:34:46.046\",\n" +
            "        \"totalPriceCny\": 65777.3078865\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6401.13,\n" +
            "        \"amount\": 1.3232,\n" +
            "        \"time\": 1536496497459645,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:34:57.057\",\n" +
            "        \"totalPriceCny\": 59609.981368\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6401.2,\n" +
            "        \"amount\": 2.1872,\n" +
            "        \"time\": 1536496527376958,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:35:27.027\",\n" +
            "        \"totalPriceCny\": 98533.064728\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6401.2,\n" +
            "        \"amount\": 1.6711,\n" +
            "        \"time\": 1536496530331713,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:35:30.030\",\n" +
            "        \"totalPriceCny\": 75282.8294015\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400.5,\n" +
            "        \"amount\": 1.4496,\n" +
            "        \"time\": 1536496639149237,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:37:19.019\",\n" +
            "        \"totalPriceCny\": 65304.284304\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 18.8637,\n" +
            "        \"time\": 1536496667892342,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:37:47.047\",\n" +
            "        \"totalPriceCny\": 849807.1384005\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.3669,\n" +
            "        \"time\": 1536496693410522,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:38:13.013\",\n" +
            "        \"totalPriceCny\": 61578.6604685\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 7.974,\n" +
            "        \"time\": 1536496703398966,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:38:23.023\",\n" +
            "        \"totalPriceCny\": 359227.62351\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 2.494,\n" +
            "        \"time\": 1536496718157654,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:38:38.038\",\n" +
            "        \"totalPriceCny\": 112354.36331\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.4596,\n" +
            "        \"time\": 1536496743338199,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:39:03.003\",\n" +
            "        \"totalPriceCny\": 65754.782954\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.4596,\n" +
            "        \"time\": 1536496744238490,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:39:04.004\",\n" +
            "        \"totalPriceCny\": 65754.782954\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.6114,\n" +
            "        \"time\": 1536496745459235,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:39:05.005\",\n" +
            "        \"totalPriceCny\": 72593.352461\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.7082,\n" +
            "        \"time\": 1536496746705129,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:39:06.006\",\n" +
            "        \"totalPriceCny\": 76954.179393\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 4,\n" +
            "        \"time\": 1536496791107748,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:39:51.051\",\n" +
            "        \"totalPriceCny\": 180199.46\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.394,\n" +
            "        \"time\": 1536496814827611,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:40:14.014\",\n" +
            "        \"totalPriceCny\": 62799.51181\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 2,\n" +
            "        \"time\": 1536496836096218,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:40:36.036\",\n" +
            "        \"totalPriceCny\": 90099.73\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 2,\n" +
            "        \"time\": 1536496952915660,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:42:32.032\",\n" +
            "        \"totalPriceCny\": 90099.73\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.6796,\n" +
            "        \"time\": 1536497023738691,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:43:43.043\",\n" +
            "        \"totalPriceCny\": 75665.753254\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 2,\n" +
            "        \"time\": 1536497047695340,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:44:07.007\",\n" +
            "        \"totalPriceCny\": 90099.73\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536497049528021,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:44:09.009\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 2.9831,\n" +
            "        \"time\": 1536497050229200,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:44:10.010\",\n" +
            "        \"totalPriceCny\": 134388.2522815\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536497050648894,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:44:10.010\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 10.888,\n" +
            "        \"time\": 1536497055298718,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:44:15.015\",\n" +
            "        \"totalPriceCny\": 490502.93012\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 1.2852,\n" +
            "        \"time\": 1536497187065758,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:46:27.027\",\n" +
            "        \"totalPriceCny\": 57898.086498\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 4,\n" +
            "        \"time\": 1536497209584053,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:46:49.049\",\n" +
            "        \"totalPriceCny\": 180199.46\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6400,\n" +
            "        \"amount\": 5.6456,\n" +
            "        \"time\": 1536497237743758,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:47:17.017\",\n" +
            "        \"totalPriceCny\": 254333.517844\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6402.63,\n" +
            "        \"amount\": 16.3218,\n" +
            "        \"time\": 1536497329472279,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:48:49.049\",\n" +
            "        \"totalPriceCny\": 735294.886557\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6403.94,\n" +
            "        \"amount\": 15.1313,\n" +
            "        \"time\": 1536497445788537,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-09 20:50:45.045\",\n" +
            "        \"totalPriceCny\": 681663.0222745\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6348.06,\n" +
            "        \"amount\": 2.0594,\n" +
            "        \"time\": 1536563700337819,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:15:00.000\",\n" +
            "        \"totalPriceCny\": 92775.691981\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6348.06,\n" +
            "        \"amount\": 4.9577,\n" +
            "        \"time\": 1536563700464057,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:15:00.000\",\n" +
            "        \"totalPriceCny\": 223343.7157105\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6347.77,\n" +
            "        \"amount\": 4.3661,\n" +
            "        \"time\": 1536563732990251,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:15:32.032\",\n" +
            "        \"totalPriceCny\": 196692.2155765\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6338.04,\n" +
            "        \"amount\": 4.8636,\n" +
            "        \"time\": 1536563798210631,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:16:38.038\",\n" +
            "        \"totalPriceCny\": 219104.523414\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6337.46,\n" +
            "        \"amount\": 4.0955,\n" +
            "        \"time\": 1536563827378491,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:17:07.007\",\n" +
            "        \"totalPriceCny\": 184501.7221075\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6339.75,\n" +
            "        \"amount\": 3.9569,\n" +
            "        \"time\": 1536563891680978,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:18:11.011\",\n" +
            "        \"totalPriceCny\": 178257.8108185\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6337.43,\n" +
            "        \"amount\": 1.469,\n" +
            "        \"time\": 1536563923880019,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:18:43.043\",\n" +
            "        \"totalPriceCny\": 66178.251685\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6340.04,\n" +
            "        \"amount\": 3.7307,\n" +
            "        \"time\": 1536563945323400,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:19:05.005\",\n" +
            "        \"totalPriceCny\": 168067.5313555\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6336,\n" +
            "        \"amount\": 2,\n" +
            "        \"time\": 1536563971634068,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:19:31.031\",\n" +
            "        \"totalPriceCny\": 90099.73\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6330,\n" +
            "        \"amount\": 2.1956,\n" +
            "        \"time\": 1536563992395457,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:19:52.052\",\n" +
            "        \"totalPriceCny\": 98911.483594\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6333.09,\n" +
            "        \"amount\": 5.5409,\n" +
            "        \"time\": 1536564209457347,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:23:29.029\",\n" +
            "        \"totalPriceCny\": 249616.7969785\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6333.62,\n" +
            "        \"amount\": 5.6375,\n" +
            "        \"time\": 1536564288508653,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:24:48.048\",\n" +
            "        \"totalPriceCny\": 253968.6139375\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335.34,\n" +
            "        \"amount\": 1.2662,\n" +
            "        \"time\": 1536564367410086,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:26:07.007\",\n" +
            "        \"totalPriceCny\": 57042.139063\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335.16,\n" +
            "        \"amount\": 1.2333,\n" +
            "        \"time\": 1536564376525099,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:26:16.016\",\n" +
            "        \"totalPriceCny\": 55559.9985045\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335,\n" +
            "        \"amount\": 2.3182,\n" +
            "        \"time\": 1536564387639597,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:26:27.027\",\n" +
            "        \"totalPriceCny\": 104434.597043\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335,\n" +
            "        \"amount\": 9.1624,\n" +
            "        \"time\": 1536564432878692,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:27:12.012\",\n" +
            "        \"totalPriceCny\": 412764.883076\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6336.46,\n" +
            "        \"amount\": 4.925,\n" +
            "        \"time\": 1536564435808130,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:27:15.015\",\n" +
            "        \"totalPriceCny\": 221870.585125\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335,\n" +
            "        \"amount\": 8.2,\n" +
            "        \"time\": 1536564516840451,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:28:36.036\",\n" +
            "        \"totalPriceCny\": 369408.893\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335.01,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536564516840452,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:28:36.036\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335.49,\n" +
            "        \"amount\": 1.7101,\n" +
            "        \"time\": 1536564556678787,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:29:16.016\",\n" +
            "        \"totalPriceCny\": 77039.7741365\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335,\n" +
            "        \"amount\": 1.5245,\n" +
            "        \"time\": 1536564572405258,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:29:32.032\",\n" +
            "        \"totalPriceCny\": 68678.5191925\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335,\n" +
            "        \"amount\": 2.5911,\n" +
            "        \"time\": 1536564596216275,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:29:56.056\",\n" +
            "        \"totalPriceCny\": 116728.7052015\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335,\n" +
            "        \"amount\": 2,\n" +
            "        \"time\": 1536564597377951,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:29:57.057\",\n" +
            "        \"totalPriceCny\": 90099.73\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335.31,\n" +
            "        \"amount\": 5.606,\n" +
            "        \"time\": 1536564649939250,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:30:49.049\",\n" +
            "        \"totalPriceCny\": 252549.54319\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335.21,\n" +
            "        \"amount\": 3.3816,\n" +
            "        \"time\": 1536564700169288,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:31:40.040\",\n" +
            "        \"totalPriceCny\": 152340.623484\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335.01,\n" +
            "        \"amount\": 2.1412,\n" +
            "        \"time\": 1536564743402490,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:32:23.023\",\n" +
            "        \"totalPriceCny\": 96460.770938\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335,\n" +
            "        \"amount\": 1.8186,\n" +
            "        \"time\": 1536564748139560,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:32:28.028\",\n" +
            "        \"totalPriceCny\": 81927.684489\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335,\n" +
            "        \"amount\": 4.898,\n" +
            "        \"time\": 1536564748327902,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:32:28.028\",\n" +
            "        \"totalPriceCny\": 220654.23877\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335,\n" +
            "        \"amount\": 6.795,\n" +
            "        \"time\": 1536564748350955,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:32:28.028\",\n" +
            "        \"totalPriceCny\": 306113.832675\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335,\n" +
            "        \"amount\": 2.465,\n" +
            "        \"time\": 1536564750883452,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:32:30.030\",\n" +
            "        \"totalPriceCny\": 111047.917225\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6335,\n" +
            "        \"amount\": 1.7074,\n" +
            "        \"time\": 1536564752410965,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:32:32.032\",\n" +
            "        \"totalPriceCny\": 76918.139501\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6323.63,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536564849354149,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:34:09.009\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6316.73,\n" +
            "        \"amount\": 2.8328,\n" +
            "        \"time\": 1536564969487057,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:36:09.009\",\n" +
            "        \"totalPriceCny\": 127617.257572\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6314.99,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536564974768336,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:36:14.014\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6315.9,\n" +
            "        \"amount\": 5.2994,\n" +
            "        \"time\": 1536565023120763,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:37:03.003\",\n" +
            "        \"totalPriceCny\": 238737.254581\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6314.01,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536565028896408,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:37:08.008\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6313.99,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536565051045632,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:37:31.031\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6313.49,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536565051045638,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:37:31.031\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6312.99,\n" +
            "        \"amount\": 1.47,\n" +
            "        \"time\": 1536565072133119,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:37:52.052\",\n" +
            "        \"totalPriceCny\": 66223.30155\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6316.68,\n" +
            "        \"amount\": 3.5596,\n" +
            "        \"time\": 1536565168392019,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:39:28.028\",\n" +
            "        \"totalPriceCny\": 160359.499454\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6316.68,\n" +
            "        \"amount\": 2.4461,\n" +
            "        \"time\": 1536565171543105,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:39:31.031\",\n" +
            "        \"totalPriceCny\": 110196.4747765\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6321.26,\n" +
            "        \"amount\": 5.5989,\n" +
            "        \"time\": 1536565209409106,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:40:09.009\",\n" +
            "        \"totalPriceCny\": 252229.6891485\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6324.89,\n" +
            "        \"amount\": 2.0936,\n" +
            "        \"time\": 1536565249365510,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:40:49.049\",\n" +
            "        \"totalPriceCny\": 94316.397364\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6323.62,\n" +
            "        \"amount\": 3.7226,\n" +
            "        \"time\": 1536565262220308,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:41:02.002\",\n" +
            "        \"totalPriceCny\": 167702.627449\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6323.51,\n" +
            "        \"amount\": 1.9846,\n" +
            "        \"time\": 1536565667803392,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:47:47.047\",\n" +
            "        \"totalPriceCny\": 89405.962079\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6323.99,\n" +
            "        \"amount\": 1.4554,\n" +
            "        \"time\": 1536565747241829,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:49:07.007\",\n" +
            "        \"totalPriceCny\": 65565.573521\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6323.49,\n" +
            "        \"amount\": 5.6475,\n" +
            "        \"time\": 1536565830077239,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:50:30.030\",\n" +
            "        \"totalPriceCny\": 254419.1125875\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6323.99,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536565896768396,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:51:36.036\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6324,\n" +
            "        \"amount\": 2.3878,\n" +
            "        \"time\": 1536565935114588,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:52:15.015\",\n" +
            "        \"totalPriceCny\": 107570.067647\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6324.54,\n" +
            "        \"amount\": 1.5,\n" +
            "        \"time\": 1536565960655579,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:52:40.040\",\n" +
            "        \"totalPriceCny\": 67574.7975\n" +
            "      },\n" +
            "      {\n" +
            "        \"market\": \"huobi\",\n" +
            "        \"symbol\": \"BTCUSDT\",\n" +
            "        \"price\": 6329.88,\n" +
            "        \"amount\": 4.3577,\n" +
            "        \"time\": 1536566304743265,\n" +
            "        \"type\": 1,\n" +
            "        \"formatDate\": \"2018-09-10 15:58:24.024\",\n" +
            "        \"totalPriceCny\": 196313.7967105\n" +
            "      }" +
            "]";
    /**
     * Builds the whole screen in one synchronous pass on the main thread: superclass call, layout
     * inflation, view binding, then the two chart loads in a fixed order. savedInstanceState goes
     * only to the superclass, so each recreation, for example after a configuration change, parses
     * both JSON strings again and builds new helpers. None of this code carries chart state over
     * between recreations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must stay first. Android requires an onCreate override to call through to
        // Activity.onCreate, and it throws SuperNotCalledException if the override does not.
        super.onCreate(savedInstanceState);
        // Inflating monflow_activity must come before ButterKnife.bind, because binding looks
        // views up in the content view. Before this call, none of line_chart, scatter_chart or
        // bubblechart exist, so every required binding would throw.
        setContentView(R.layout.monflow_activity);
        // Fills mChart, mScatterChart and bubbleChart from the inflated layout. Both load calls
        // below use these fields, so moving either load above this line would hand null charts to
        // the helpers.
        ButterKnife.bind(this);
        // This load runs first, but the two loads do not depend on each other. Each parses its own
        // string and drives its own chart, and a JSONException here is caught inside the method,
        // so loadBigOrderChart still runs afterwards.
        loadMoneyFlowChart();
        // Only JSONException is caught inside the load methods. Any other exception thrown by
        // BigOrderChart or MoneyFlowChartHelper propagates out of onCreate.
        loadBigOrderChart();

    }


    /**
     * Parses moneyFlowJson into ListFiveBean objects, one per array element in array order, then
     * configures mChart through a MoneyFlowChartHelper and gives it the list. The list is complete
     * before the helper is created, so the helper only ever sees a full list. If any element fails
     * to parse, the helper is never created and mChart stays exactly as inflated from the layout.
     */
    void loadMoneyFlowChart() {
        // The parse below reads this local, which holds whatever text moneyFlowJson refers to when
        // the method starts.
        String jsonString = moneyFlowJson;
        // Logs the whole array text at error level under the tag TAG on every call, before
        // parsing. The text therefore appears in logcat even when parsing then fails, which helps
        // when comparing a broken string with the trace printed by the catch.
        Log.e("TAG", "tree josn:" + jsonString);



        // One try block covers parsing and chart setup. The first JSONException from any element
        // jumps straight to the catch, skipping every later element and both helper calls, so no
        // partial list ever reaches the chart.
        try {
            // Throws JSONException if the text is not a JSON array, for example if it starts with
            // an object brace instead of a bracket. An empty array [] parses without error, so an
            // empty list is then passed to setFlowData.
            JSONArray array = new JSONArray(jsonString);
            // Beans are collected in array order, and the helper receives them in that order, so
            // the entry with the smallest time value in the current data comes first.
            List<MoneyFlowDayBean.ListFiveBean> list = new ArrayList<>();

            // Runs i from 0 to array.length() minus 1, which is 0 to 4 for the five entries in
            // moneyFlowJson.
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, for example
                // a bare number or string, and that aborts the whole load.
                JSONObject jsonObject = array.getJSONObject(i);
                // Each element gets a new bean, so every list entry is a separate object and no
                // bean is reused across iterations.
                MoneyFlowDayBean.ListFiveBean bean = new MoneyFlowDayBean.ListFiveBean();
                // getDouble also accepts integer JSON numbers, so the first entry's in value of 0
                // becomes 0.0. It throws JSONException if the key is missing or its value cannot
                // be converted to a double.
                bean.setIn(jsonObject.getDouble("in"));
                // Read as stored: nothing here derives netInflow from in and out, or checks that
                // the three agree, so edits to the data must keep them consistent by hand.
                bean.setNetInflow(jsonObject.getDouble("netInflow"));
                // Follows the same conversion and failure rules as the in value above.
                bean.setOut(jsonObject.getDouble("out"));
                // Read with getInt, unlike the getLong used in the big-order loader. Values such
                // as 1536076800 are below the int maximum of 2147483647, so they fit, whereas a
                // sixteen-digit value of the kind stored in bigOrderJson would not fit in an int.
                bean.setTime(jsonObject.getInt("time"));
                // A bean is appended only after all four of its fields were read, so a partly
                // filled bean is never added.
                list.add(bean);
            }


            // Created only after the loop succeeds, and given the application context rather than
            // the activity. The helper is a local variable, so this class keeps no field pointing
            // at it after the method returns.
            MoneyFlowChartHelper moneyFlowHelper = new MoneyFlowChartHelper(getApplicationContext());
            // Hands the bound BarChart to the helper before any data. setFlowData takes only the
            // list, so the chart it fills can only be one this helper already received, which is
            // why this call comes first.
            moneyFlowHelper.setupChart(mChart);
            // Passes the complete list, five beans for the current string, in array order.
            moneyFlowHelper.setFlowData(list);

        } catch (JSONException e) {
            // Prints the trace to standard error and lets the method return normally without
            // touching mChart further. A malformed moneyFlowJson therefore shows up as an unfilled
            // money-flow chart plus a trace in logcat, not as a crash, and onCreate goes on to the
            // big-order load.
            e.printStackTrace();
        }

    }

    /**
     * Follows the same steps as loadMoneyFlowChart, applied to bigOrderJson. Each element becomes
     * a BigOrderBean.ListBean holding amount, time and totalPriceCny, then a BigOrderChart is
     * bound to mScatterChart and given the list. Unlike the money-flow loader, it reads the string
     * inside the try and logs nothing before parsing.
     */
    void loadBigOrderChart() {
        // The try covers parsing, list building and both chart calls, so any JSONException skips
        // all chart work for this load.
        try {
            // The parse below reads this local, which holds whatever text bigOrderJson refers to
            // when the method starts.
            String jsonString = bigOrderJson;
            // Throws JSONException for text that is not a JSON array, and the catch handles it
            // before any chart object is created.
            JSONArray array = new JSONArray(jsonString);
            // The 10 is only the initial capacity. With just over a hundred elements in
            // bigOrderJson, the list grows by itself as add is called, so this number sets no
            // limit on how many orders reach the chart.
            List<BigOrderBean.ListBean> list = new ArrayList<>(10);

            // Walks the array in stored order, which is ascending by time in the current data. The
            // list keeps that order because each bean is appended at the end.
            for (int i = 0; i < array.length(); i++) {
                // Throws JSONException when an element is not an object, and that ends the whole
                // load.
                JSONObject jsonObject = array.getJSONObject(i);
                // Each element gets its own bean, and nothing removes repeats. For example, two
                // entries with amount 1.4596 and totalPriceCny 65754.782954, which differ only in
                // time, both end up in the list.
                BigOrderBean.ListBean bean = new BigOrderBean.ListBean();
                // Only three keys are read from each element. market, symbol, price, type and
                // formatDate are never looked up, so they may be absent or hold anything without
                // causing an error. getDouble throws if amount is missing or cannot be converted.
                bean.setAmount(jsonObject.getDouble("amount"));
                // getLong is needed because values like 1536495925439331 exceed the int range, and
                // it keeps all sixteen digits. Neighbouring entries can differ by only 1, for
                // example 1536496245118474 and 1536496245118475, and those differences survive the
                // read unchanged.
                bean.setTime(jsonObject.getLong("time"));
                // The total is taken from the data as stored; this loop does not compute it from
                // price and amount, and price is not read at all.
                bean.setTotalPriceCny(jsonObject.getDouble("totalPriceCny"));
                // A bean is appended only after all three of its fields were read, so a partly
                // filled bean is never added.
                list.add(bean);
            }


            // Constructed with the activity itself as context, unlike the money-flow helper, which
            // receives the application context. Like that helper, it is created only after every
            // element has parsed.
            BigOrderChart bigOrderChart = new BigOrderChart(this);
            // Binds the scatter chart before any data is given. setOrders takes only the list, so
            // the chart it fills must be the one bound here, which fixes this call order.
            bigOrderChart.bindChart(mScatterChart);


            // Hands over the full list in stored time order; the loader applies no filtering or
            // sorting.
            bigOrderChart.setOrders(list);

        } catch (JSONException e) {
            // Handled the same way as the money-flow catch: the trace is printed, the method
            // returns, and mScatterChart stays as inflated. loadMoneyFlowChart has already
            // finished by then, so a failure here leaves the money-flow chart as that method set
            // it.
            e.printStackTrace();
        }
    }
}
