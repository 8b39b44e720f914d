/*
 * Stub API server: stands in for the app's own server, which can't be had. A small HTTP server on
 * 127.0.0.1 that loads stubs/server/seed.json (exchanges, their pairs with trades, coins, a version,
 * announcements, help items) and computes every answer from that store and the request: pages,
 * hot words, K-lines, time-share points, depth, turnover distribution, money flow and big orders;
 * SMS sign-in (the code it "sends" is printed on this console), and per-user follows, favourites,
 * price alerts, announcement subscriptions, bound exchange keys, balances and orders, kept in memory.
 * Every reply is {"code": 0 | error code, "msg": text, "data": ...}; code -1 = token rejected,
 * 1000 = request refused, 1001 = refusal whose message the caller shows.
 * Start: java -cp <classes>:<gson.jar> com.selretix.stubserver.StubServer [port] [seed file]
 */
package com.selretix.stubserver;

import com.google.gson.Gson;
import com.selretix.bitcoindog.util.crypto.CryptoUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public class StubServer {

    static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    static final Gson GSON = new Gson();

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Trade {
        long time;
        double price, amount;
        int type; // 1 sell, 2 buy
    }

    static class Pair {
        JsonObject exchange, coin;
        String market, base, target, symbol;
        List<Trade> trades = new ArrayList<>();
    }

    static class Order {
        String orderId, market, symbol, side, type, status;
        double price, origQty, executedQty, avgPrice;
        long time;
    }

    static class User {
        int id;
        String phone, token, code;
        long lastSync;
        List<JsonObject> follows = new ArrayList<>();
        Set<String> favorites = new LinkedHashSet<>();
        Map<Integer, JsonObject> alerts = new LinkedHashMap<>();
        Map<String, String> keys = new LinkedHashMap<>();
        /** exchange -> asset -> {free, locked, cost in CNY} */
        Map<String, Map<String, double[]>> balances = new HashMap<>();
        Map<String, Double> startCny = new HashMap<>();
        List<Order> orders = new ArrayList<>();
    }

    final JsonObject seed;
    final List<JsonObject> coins = new ArrayList<>(), exchanges = new ArrayList<>();
    final List<Pair> pairs = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final AtomicInteger ids = new AtomicInteger(1);
    final Random random = new Random();
    HttpServer http;

    StubServer(String seedText) {
        seed = JsonParser.parseString(seedText).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (JsonElement c : seed.getAsJsonArray("coins")) coins.add(c.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("exchanges")) {
            JsonObject ex = e.getAsJsonObject();
            exchanges.add(ex);
            for (JsonElement pe : ex.getAsJsonArray("pairs")) {
                JsonObject po = pe.getAsJsonObject();
                Pair p = new Pair();
                p.exchange = ex;
                p.market = str(ex, "id");
                p.base = str(po, "base");
                p.target = str(po, "target");
                p.symbol = (p.base + p.target).toLowerCase();
                p.coin = coinBySymbol(p.base);
                for (JsonElement te : po.getAsJsonArray("trades")) {
                    JsonArray t = te.getAsJsonArray();
                    addTrade(p, now - t.get(0).getAsLong() * MIN, t.get(1).getAsDouble(), t.get(2).getAsDouble(), t.get(3).getAsInt());
                }
                pairs.add(p);
            }
        }
    }

    // ---- start ----

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089);
        String seedPath = args.length > 1 ? args[1] : "stubs/server/seed.json";
        StubServer server = new StubServer(new String(Files.readAllBytes(new File(seedPath).toPath()), StandardCharsets.UTF_8));
        System.out.println("stub API server on http://127.0.0.1:" + server.listen(port) + "/");
    }

    /** Starts a server on 127.0.0.1 with the seed file found from the working directory; returns its port (0 = any free one). */
    public static int start(int port) throws IOException {
        File f = new File("stubs/server/seed.json");
        if (!f.exists()) f = new File("../stubs/server/seed.json");
        return new StubServer(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).listen(port);
    }

    int listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        String body = readAll(ex.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("help/") && path.endsWith(".png")) {
            out = helpImage(path);
            type = "image/png";
        } else {
            JsonObject env = new JsonObject();
            try {
                Object data;
                synchronized (this) {
                    data = answer(path, q, ex.getRequestHeaders().getFirst("token"), body, ex.getRequestHeaders().getFirst("Host"));
                }
                env.addProperty("code", 0);
                env.addProperty("msg", "ok");
                if (data != null) env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Fail f) {
                env.addProperty("code", f.code);
                env.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                env.addProperty("code", 1000);
                env.addProperty("msg", "bad request: " + e);
            }
            out = env.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- routes ----

    Object answer(String path, Map<String, String> q, String token, String body, String host) {
        long now = System.currentTimeMillis();
        switch (path) {
            // account
            case "user/sms": {
                String phone = need(q, "phone");
                User u = users.computeIfAbsent(phone, k -> {
                    User n = new User();
                    n.id = ids.getAndIncrement();
                    n.phone = k;
                    return n;
                });
                u.code = String.format("%06d", random.nextInt(1_000_000));
                System.out.println("[sms] to +" + q.getOrDefault("country", "") + " " + phone + ": code " + u.code);
                return null;
            }
            case "user/login": {
                User u = users.get(need(q, "phone"));
                if (u == null || u.code == null || !u.code.equals(q.get("code"))) throw new Fail(1000, "wrong verification code");
                u.code = null;
                if (u.token == null) u.token = java.util.UUID.randomUUID().toString().replace("-", "");
                JsonObject t = new JsonObject();
                t.addProperty("token", u.token);
                return t;
            }
            case "user/unbind": byToken(token).token = null; return null;
            case "user/syncDone": byToken(token).lastSync = now; return null;
            case "app/version": {
                JsonElement v = seed.getAsJsonObject("versions").get(q.getOrDefault("platform", "android"));
                if (v == null) throw new Fail(1000, "unknown platform");
                JsonObject o = new JsonObject();
                o.addProperty("version", v.getAsInt());
                return o;
            }
            // coins and markets
            case "market/globalIndex": {
                JsonObject o = new JsonObject();
                o.addProperty("btc", r(coinCny("BTC")));
                o.addProperty("bch", r(coinCny("BCH")));
                o.addProperty("eth", r(coinCny("ETH")));
                int rise = 0, flat = 0, fall = 0;
                for (JsonObject c : coins) {
                    double ch = coinChange(str(c, "symbol"));
                    if (ch > 0) rise++; else if (ch < 0) fall++; else flat++;
                }
                o.addProperty("rise", rise);
                o.addProperty("flat", flat);
                o.addProperty("fall", fall);
                return o;
            }
            case "coin/detail": return coinDetail(coin(need(q, "coinId")));
            case "coin/markets": return coinMarkets(coin(need(q, "coinId")));
            case "coin/kline": {
                if (need(q, "coinId").equalsIgnoreCase("eosram")) return window(candles(ramTrades(), HOUR), intq(q, "offset", 0), intq(q, "size", 0));
                // A coin's candles are in USD with rate = USD per CNY, so the app's value / rate is
                // CNY, and its volume is the turnover.
                JsonObject c = coin(need(q, "coinId"));
                double usd = usdCny();
                List<Trade> merged = new ArrayList<>();
                for (Pair p : pairs) {
                    if (p.coin != c) continue;
                    for (Trade t : p.trades) {
                        Trade s = scaled(t, cnyPer(p.target) / usd);
                        s.amount = s.price * t.amount;
                        merged.add(s);
                    }
                }
                merged.sort((a, b) -> Long.compare(a.time, b.time));
                List<JsonObject> list = window(candles(merged, HOUR), intq(q, "offset", 0), intq(q, "size", 0));
                for (JsonObject o : list) o.addProperty("rate", 1 / usd);
                return list;
            }
            case "pair/kline": {
                Pair p = pair(q);
                return window(candles(p.trades, HOUR), intq(q, "offset", 0), intq(q, "size", 0));
            }
            case "pair/timeline": {
                // a point every 5 minutes of the days asked: the last price carried, volume 0, where nothing traded
                Pair p = pair(q);
                long step = 5 * MIN, end = now / step * step, from = end - Math.max(1, intq(q, "days", 1)) * DAY + step;
                Map<Long, JsonObject> traded = new HashMap<>();
                for (JsonObject c : candles(since(p, from), step)) traded.put(c.get("time").getAsLong(), c);
                List<JsonObject> list = new ArrayList<>();
                for (long t = from; t <= end; t += step) {
                    JsonObject c = traded.get(t);
                    if (c == null) {
                        double price = priceAt(p, t);
                        c = candle(t, new double[]{price, price, price, price, 0});
                    }
                    list.add(c);
                }
                return list;
            }
            case "market/kline": return marketCapCandles(now);
            case "eos/info": {
                JsonObject o = seed.getAsJsonObject("eos").deepCopy();
                JsonObject c = coinBySymbol("EOS");
                o.addProperty("id", str(c, "id"));
                o.addProperty("name", str(c, "name"));
                o.addProperty("nameZh", str(c, "nameZh"));
                o.addProperty("desc", str(c, "description"));
                return o;
            }
            case "market/exchanges": case "market/list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject e : exchanges) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"id", "name", "nameZh", "logo"}) o.addProperty(k, str(e, k));
                    o.addProperty("nameUnify", str(e, "name"));
                    double vol = 0;
                    JsonArray ps = new JsonArray();
                    for (Pair p : pairs) {
                        if (!p.market.equals(str(e, "id"))) continue;
                        vol += turnoverCny(p, now - DAY);
                        ps.add(pairJson(p));
                    }
                    o.addProperty("volume", r(vol));
                    if (path.equals("market/exchanges")) o.add("pairs", ps);
                    list.add(o);
                }
                if (path.equals("market/list")) list.sort((a, b) -> Double.compare(b.get("volume").getAsDouble(), a.get("volume").getAsDouble()));
                return list;
            }
            case "notice/list": {
                Set<String> want = csv(q.get("ids"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement ne : seed.getAsJsonArray("notices")) {
                    JsonObject n = ne.getAsJsonObject(), e = exchange(str(n, "market"));
                    if (!want.isEmpty() && !want.contains(str(e, "id"))) continue;
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"title", "brief", "content"}) o.addProperty(k, str(n, k));
                    o.addProperty("src", str(e, "name"));
                    o.addProperty("srcZh", str(e, "nameZh"));
                    o.addProperty("logo", str(e, "logo"));
                    o.addProperty("time", now - n.get("minutesAgo").getAsLong() * MIN);
                    list.add(o);
                }
                list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
                return list;
            }
            case "coin/page": {
                int page = Math.max(1, intq(q, "page", 1)), size = Math.max(1, intq(q, "size", 20));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : coins) rows.add(coinRow(c, now));
                rows.sort((a, b) -> Double.compare(b.get("marketCapCny").getAsDouble(), a.get("marketCapCny").getAsDouble()));
                JsonObject o = new JsonObject();
                o.addProperty("page", page);
                o.add("data", GSON.toJsonTree(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
                return o;
            }
            case "search/hot": {
                // hottest = most trades in the last 24 h over all pairs of the coin
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : coins) {
                    int n = 0;
                    for (Pair p : pairs) if (p.coin == c) n += since(p, now - DAY).size();
                    JsonObject o = new JsonObject();
                    o.addProperty("symbol", str(c, "symbol"));
                    o.addProperty("nameUnify", str(c, "name"));
                    o.addProperty("marketCapCny", r(coinCny(str(c, "symbol")) * c.get("circulatingSupply").getAsDouble()));
                    o.addProperty("trades", n);
                    rows.add(o);
                }
                rows.sort((a, b) -> b.get("trades").getAsInt() - a.get("trades").getAsInt());
                return rows;
            }
            case "search/hints": {
                List<JsonObject> list = new ArrayList<>();
                for (Pair p : pairs) list.add(pairJson(p));
                return list;
            }
            case "rate": {
                JsonObject o = seed.getAsJsonObject("fiat").deepCopy();
                o.addProperty("rmbToUsdtRate", seed.get("usdtCny").getAsDouble());
                o.addProperty("BTC", r(coinCny("BTC")));
                o.addProperty("ETH", r(coinCny("ETH")));
                return new JsonPrimitive(o.toString());
            }
            // pairs
            case "market/pairs": {
                String m = need(q, "market");
                List<JsonObject> list = new ArrayList<>();
                for (Pair p : pairs) if (p.market.equalsIgnoreCase(m)) list.add(pairJson(p));
                if (list.isEmpty()) throw new Fail(1000, "unknown market");
                return list;
            }
            case "pair/head": {
                Pair p = pair(q);
                List<Trade> day = since(p, now - DAY);
                JsonObject o = new JsonObject();
                o.addProperty("close", last(p));
                o.addProperty("changePercent", r(change24h(p), 2));
                o.addProperty("priceCny", r(last(p) * cnyPer(p.target)));
                double vol = 0, high = last(p), low = last(p);
                for (Trade t : day) {
                    vol += t.amount;
                    high = Math.max(high, t.price);
                    low = Math.min(low, t.price);
                }
                o.addProperty("volume", r(vol));
                o.addProperty("high", high);
                o.addProperty("low", low);
                JsonArray a = new JsonArray();
                a.add(o);
                return new JsonPrimitive(a.toString());
            }
            case "pair/value": {
                Pair p = pair(q);
                JsonObject o = new JsonObject();
                o.addProperty("priceCny", r(coinCny(p.base))); // the coin's average over the exchanges that trade it
                o.addProperty("percentChange24H", r(coinChange(p.base), 2));
                o.addProperty("volume24HCny", r(turnoverCny(p, now - DAY)));
                o.addProperty("hint", p.base + "_" + str(p.exchange, "name"));
                return o;
            }
            case "pair/depth": case "pair/depthChart": {
                Pair p = pair(q);
                TreeMap<Double, Double> asks = new TreeMap<>(), bids = new TreeMap<>((a, b) -> Double.compare(b, a));
                depth(p, now, asks, bids);
                boolean chart = path.equals("pair/depthChart");
                // the list gives as many levels on each side, as on an exchange
                int limit = chart ? Integer.MAX_VALUE : Math.min(Math.max(1, intq(q, "limit", 10)), Math.min(asks.size(), bids.size()));
                double sa = 0, sb = 0;
                for (double v : asks.values()) sa += v;
                for (double v : bids.values()) sb += v;
                JsonObject o = new JsonObject();
                o.add("asks", levels(asks, limit));
                o.add("bids", levels(bids, limit));
                if (!chart) {
                    o.addProperty("asksRate", sa + sb == 0 ? 0.5 : r(sa / (sa + sb)));
                    o.addProperty("bidsRate", sa + sb == 0 ? 0.5 : r(sb / (sa + sb)));
                }
                return new JsonPrimitive(o.toString());
            }
            case "pair/trades": {
                Pair p = pair(need(q, "market"), need(q, "base") + need(q, "target"));
                int limit = Math.max(1, intq(q, "limit", 10));
                List<JsonObject> list = new ArrayList<>();
                for (int i = p.trades.size() - 1; i >= 0 && list.size() < limit; i--) {
                    Trade t = p.trades.get(i);
                    JsonObject o = new JsonObject();
                    o.addProperty("time", t.time);
                    o.addProperty("price", t.price);
                    o.addProperty("amount", t.amount);
                    o.addProperty("type", t.type);
                    list.add(o);
                }
                return list;
            }
            case "pair/distribution": {
                Pair p = pair(q);
                List<Trade> day = since(p, now - DAY);
                if (day.isEmpty()) day = p.trades;
                double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
                for (Trade t : day) {
                    lo = Math.min(lo, t.price);
                    hi = Math.max(hi, t.price);
                }
                int bands = hi > lo ? 5 : 1;
                double step = (hi - lo) / bands, cny = cnyPer(p.target);
                double[] buy = new double[bands], sell = new double[bands];
                for (Trade t : day) {
                    int b = step == 0 ? 0 : Math.min(bands - 1, (int) ((t.price - lo) / step));
                    if (t.type == 1) sell[b] += t.price * t.amount * cny; else buy[b] += t.price * t.amount * cny;
                }
                JsonArray list = new JsonArray();
                for (int b = 0; b < bands; b++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("key", sig(lo + b * step) + "->" + sig(lo + (b + 1) * step));
                    o.addProperty("binds", r(buy[b]));
                    o.addProperty("asks", r(sell[b]));
                    o.addProperty("net", r(buy[b] - sell[b]));
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case "pair/flow": {
                Pair p = pair(q);
                JsonObject o = new JsonObject();
                long[] from = {startOfDay(now), now - 3 * MIN, now - 10 * MIN, now - HOUR, now - DAY};
                String[] keys = {"today", "threeMinute", "tenMinute", "oneHours", "twentyFourHours"};
                for (int i = 0; i < keys.length; i++) {
                    JsonObject f = flow(p, from[i], now + 1);
                    if (f == null) o.addProperty(keys[i], true); else o.add(keys[i], f);
                }
                return new JsonPrimitive(o.toString());
            }
            case "pair/bigOrders": {
                Pair p = pair(q);
                double min = seed.get("bigOrderCny").getAsDouble(), cny = cnyPer(p.target);
                JsonArray list = new JsonArray();
                List<Trade> ts = since(p, now - Math.max(1, intq(q, "hours", 24)) * HOUR);
                for (int i = ts.size() - 1; i >= 0; i--) {
                    Trade t = ts.get(i);
                    double value = t.price * t.amount * cny;
                    if (value < min) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("type", t.type);
                    o.addProperty("time", t.time * 1000); // microseconds
                    o.addProperty("totalPriceCny", r(value));
                    o.addProperty("price", t.price);
                    o.addProperty("amount", t.amount);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case "pair/flowDays": {
                Pair p = pair(q);
                JsonArray list = new JsonArray();
                double in = 0, out = 0;
                for (int d = 4; d >= 0; d--) {
                    long start = startOfDay(now) - d * DAY;
                    JsonObject f = flow(p, start, start + DAY);
                    if (f == null) {
                        f = new JsonObject();
                        for (String k : new String[]{"in", "out", "netInflow"}) f.addProperty(k, 0);
                    }
                    f.addProperty("time", start / 1000); // seconds, as the five-day chart reads it
                    in += f.get("in").getAsDouble();
                    out += f.get("out").getAsDouble();
                    list.add(f);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                o.addProperty("in", r(in));
                o.addProperty("out", r(out));
                o.addProperty("netInflow", r(in - out));
                o.addProperty("time", startOfDay(now));
                return o;
            }
            // follows and favourites
            case "follow/list": return followList(byUid(q));
            case "follow/add": {
                User u = byUid(q);
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    Pair p = pairOf(e.getAsJsonObject());
                    if (indexOfFollow(u, p) < 0) u.follows.add(followKey(p));
                }
                return followList(u);
            }
            case "follow/delete": {
                User u = byUid(q);
                int i = indexOfFollow(u, pairOf(JsonParser.parseString(body).getAsJsonObject()));
                if (i < 0) throw new Fail(1000, "not followed");
                u.follows.remove(i);
                return followList(u);
            }
            case "coin/query": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) list.add(pairJson(pairOf(e.getAsJsonObject())));
                return list;
            }
            case "favorites": return new JsonPrimitive(String.join(",", byToken(token).favorites));
            case "favorites/save": {
                User u = byToken(token);
                u.favorites.clear();
                u.favorites.addAll(csv(q.get("favorites")));
                return null;
            }
            case "favorites/flag": {
                User u = byToken(token);
                String id = str(coin(need(q, "coinId")), "id");
                if ("1".equals(q.get("flag"))) u.favorites.add(id); else u.favorites.remove(id);
                return null;
            }
            case "notice/subscribe": case "notice/unsubscribe": {
                User u = byToken(token);
                JsonObject e = exchangeOrNull(need(q, "id")); // an exchange's notices, or a coin (its detail's follow)
                String id = str(e != null ? e : coin(need(q, "id")), "id");
                if (path.endsWith("/subscribe")) u.favorites.add(id); else u.favorites.remove(id);
                return new JsonPrimitive(String.join(",", u.favorites));
            }
            // price alerts
            case "alert/list": return new ArrayList<>(byToken(token).alerts.values());
            case "alert/get": {
                User u = byToken(token);
                JsonObject c = alertCoin(need(q, "coinId"));
                for (JsonObject a : u.alerts.values()) if (str(a, "coinId").equals(str(c, "id"))) return a;
                JsonObject a = alertOf(c, u);
                a.addProperty("id", 0);
                return a;
            }
            case "alert/add": case "alert/update": {
                User u = byToken(token);
                JsonObject in = JsonParser.parseString(body).getAsJsonObject();
                int given = in.has("id") ? in.get("id").getAsInt() : 0; // 0: no id yet, as alert/get's default alert
                int id = path.endsWith("add") || given == 0 ? ids.getAndIncrement() : given;
                if (path.endsWith("update") && given != 0 && !u.alerts.containsKey(id)) throw new Fail(1000, "no such alert");
                JsonObject a = alertOf(alertCoin(str(in, "coinId")), u);
                a.addProperty("id", id);
                for (String k : new String[]{"highThreshold", "lowThreshold"}) a.addProperty(k, str(in, k));
                for (String k : new String[]{"notifyHigh", "notifyLow"}) a.addProperty(k, in.has(k) && in.get(k).getAsBoolean());
                u.alerts.put(id, a);
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                return o;
            }
            case "alert/delete": {
                if (byToken(token).alerts.remove(intq(q, "id", 0)) == null) throw new Fail(1000, "no such alert");
                return null;
            }
            // trading
            case "trade/authorize": {
                User u = byUid(q);
                JsonObject e = exchangeOrNull(q.getOrDefault("platform", ""));
                if (e == null || keySet(body) == null) return new JsonPrimitive("false");
                String plat = str(e, "id");
                u.keys.put(plat, body.trim());
                if (!u.balances.containsKey(plat)) {
                    Map<String, double[]> b = new LinkedHashMap<>();
                    double total = 0;
                    for (Map.Entry<String, JsonElement> sb : seed.getAsJsonObject("startBalance").entrySet()) {
                        double qty = sb.getValue().getAsDouble(), cny = qty * assetCny(sb.getKey());
                        b.put(sb.getKey(), new double[]{qty, 0, cny});
                        total += cny;
                    }
                    u.balances.put(plat, b);
                    u.startCny.put(plat, total);
                }
                return new JsonPrimitive("true");
            }
            case "trade/unauthorize": {
                JsonObject e = exchangeOrNull(q.getOrDefault("platform", ""));
                return new JsonPrimitive(String.valueOf(byUid(q).keys.remove(e == null ? "" : str(e, "id")) != null));
            }
            case "trade/authorizations": {
                User u = byUid(q);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject e : exchanges) {
                    JsonObject o = new JsonObject();
                    o.addProperty("marketId", str(e, "id"));
                    o.addProperty("nameUnify", str(e, "nameZh"));
                    o.addProperty("active", u.keys.containsKey(str(e, "id")));
                    o.addProperty("website", str(e, "regUrl"));
                    list.add(o);
                }
                return list;
            }
            case "trade/plats": {
                User u = byUid(q);
                if (u.keys.isEmpty()) throw new Fail(1000, "no exchange authorised");
                List<JsonObject> list = new ArrayList<>();
                for (String m : u.keys.keySet()) {
                    JsonObject a = assets(u, m), e = exchange(m), o = new JsonObject();
                    o.addProperty("nameUnify", str(e, "nameZh"));
                    o.addProperty("marketId", m);
                    o.addProperty("logo", str(e, "logo"));
                    o.addProperty("totalCny", a.get("totalCny").getAsDouble());
                    o.addProperty("profitRate", a.get("profitRate").getAsDouble());
                    o.addProperty("profit", a.get("profit").getAsDouble());
                    o.addProperty("profitMonth", a.get("profitMonth").getAsDouble());
                    list.add(o);
                }
                return list;
            }
            case "trade/assets": {
                User u = byUid(q);
                List<JsonObject> list = new ArrayList<>();
                list.add(assets(u, bound(u, need(q, "market"))));
                return list;
            }
            case "trade/balances": {
                User u = byUid(q);
                List<JsonObject> list = new ArrayList<>();
                for (String c : csv(q.get("coins"))) {
                    double free = 0, locked = 0;
                    for (String m : u.keys.keySet()) {
                        double[] b = u.balances.get(m).get(c.toUpperCase());
                        if (b != null) {
                            free += b[0];
                            locked += b[1];
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("asset", c.toUpperCase());
                    o.addProperty("free", r(free));
                    o.addProperty("locked", r(locked));
                    o.addProperty("total", r(free + locked));
                    o.addProperty("totalCny", r((free + locked) * assetCny(c.toUpperCase())));
                    list.add(o);
                }
                return list;
            }
            case "trade/rates": {
                String m = str(exchange(need(q, "market")), "id");
                Map<String, JsonObject> rates = new LinkedHashMap<>();
                for (Pair p : pairs) {
                    if (!p.market.equals(m) || rates.containsKey(p.base)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("base", p.base);
                    o.addProperty("rate", r(assetCny(p.base) / seed.get("usdtCny").getAsDouble()));
                    rates.put(p.base, o);
                }
                return new ArrayList<>(rates.values());
            }
            case "trade/fills": {
                User u = byUid(q);
                Pair p = pair(q);
                List<JsonObject> list = new ArrayList<>();
                for (Order o : u.orders) {
                    if (!o.market.equals(p.market) || !o.symbol.equals(p.symbol) || o.executedQty <= 0) continue;
                    JsonObject f = new JsonObject();
                    f.addProperty("isBuyer", o.side.equals("BUY"));
                    f.addProperty("price", o.avgPrice);
                    f.addProperty("commission", r(o.executedQty * 0.001));
                    f.addProperty("time", o.time);
                    list.add(0, f);
                }
                return list;
            }
            case "trade/orders": {
                User u = byUid(q);
                Pair p = pair(q);
                bound(u, p.market);
                boolean open = "unDeal".equalsIgnoreCase(q.get("status"));
                List<JsonObject> list = new ArrayList<>();
                for (Order o : u.orders) {
                    if (o.market.equals(p.market) && o.symbol.equals(p.symbol) && (!open || o.status.equals("NEW"))) list.add(orderJson(o));
                }
                return list;
            }
            case "trade/order": return new JsonPrimitive(orderJson(place(byUid(q), pair(q), q, now)).toString());
            case "trade/cancel": {
                User u = byUid(q);
                Pair p = pair(q);
                for (Order o : u.orders) {
                    if (!o.orderId.equals(q.get("orderId")) || !o.market.equals(p.market)) continue;
                    if (!o.status.equals("NEW")) throw new Fail(1001, "order is not open");
                    o.status = "CANCELED";
                    double[] lock = o.side.equals("BUY") ? balance(u, p.market, p.target) : balance(u, p.market, p.base);
                    double amount = o.side.equals("BUY") ? o.price * o.origQty : o.origQty;
                    lock[1] -= amount;
                    lock[0] += amount;
                    return new JsonPrimitive(orderJson(o).toString());
                }
                throw new Fail(1001, "no such order");
            }
            case "help/list": {
                List<JsonObject> list = new ArrayList<>();
                JsonArray help = seed.getAsJsonArray("help");
                for (int i = 0; i < help.size(); i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("title", str(help.get(i).getAsJsonObject(), "title"));
                    o.addProperty("content", "http://" + host + "/help/" + i + ".png");
                    list.add(o);
                }
                return list;
            }
            default:
                throw new Fail(1000, "no such path: " + path);
        }
    }

    // ---- users ----

    User byToken(String token) {
        for (User u : users.values()) if (u.token != null && u.token.equals(token)) return u;
        throw new Fail(-1, "token rejected, please sign in again");
    }

    /** The uid may be the phone number or the login token. */
    User byUid(Map<String, String> q) {
        String uid = q.get("uid");
        User u = uid == null ? null : users.get(uid);
        if (u != null && u.token != null) return u;
        for (User v : users.values()) if (v.token != null && v.token.equals(uid)) return v;
        throw new Fail(1000, "unknown user, please sign in");
    }

    /** The key set the app sends: Base64 of IV + AES/CBC cipher text (CryptoUtil's key) of apiKey##secret##deviceId; null unless so. */
    static String[] keySet(String body) {
        try {
            byte[] in = java.util.Base64.getDecoder().decode(body.trim());
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(CryptoUtil.TRANSFORMATION);
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(CryptoUtil.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec(in, 0, 16));
            String[] keys = new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8).split("##", -1);
            return keys.length == 3 && !keys[0].isEmpty() && !keys[1].isEmpty() ? keys : null;
        } catch (Exception e) {
            return null;
        }
    }

    String bound(User u, String market) {
        String m = str(exchange(market), "id");
        if (!u.keys.containsKey(m)) throw new Fail(1000, "exchange not authorised");
        return m;
    }

    List<JsonObject> followList(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : u.follows) list.add(pairJson(pairOf(f)));
        return list;
    }

    JsonObject followKey(Pair p) {
        JsonObject o = new JsonObject();
        o.addProperty("market", p.market);
        o.addProperty("base", p.base);
        o.addProperty("target", p.target);
        return o;
    }

    int indexOfFollow(User u, Pair p) {
        for (int i = 0; i < u.follows.size(); i++) if (pairOf(u.follows.get(i)) == p) return i;
        return -1;
    }

    JsonObject alertOf(JsonObject c, User u) {
        JsonObject a = new JsonObject();
        a.addProperty("memberId", u.id);
        a.addProperty("coinId", str(c, "id"));
        a.addProperty("coinName", str(c, "name"));
        a.addProperty("coinNameZh", str(c, "nameZh"));
        a.addProperty("coinSymbol", str(c, "symbol"));
        a.addProperty("highThreshold", "");
        a.addProperty("lowThreshold", "");
        a.addProperty("notifyHigh", true); // the alert form's own default: both on
        a.addProperty("notifyLow", true);
        return a;
    }

    double[] balance(User u, String market, String asset) {
        return u.balances.get(market).computeIfAbsent(asset, k -> new double[3]);
    }

    /** MARKET orders fill at the last price and become a trade of the pair; LIMIT orders lock funds and stay open. */
    Order place(User u, Pair p, Map<String, String> q, long now) {
        bound(u, p.market);
        Order o = new Order();
        o.side = need(q, "side").toUpperCase();
        o.type = need(q, "type").toUpperCase();
        o.origQty = Double.parseDouble(need(q, "amount"));
        o.price = o.type.equals("MARKET") ? last(p) : Double.parseDouble(need(q, "price"));
        if (o.origQty <= 0 || o.price <= 0) throw new Fail(1001, "amount and price must be above 0");
        boolean buy = o.side.equals("BUY");
        double[] pay = buy ? balance(u, p.market, p.target) : balance(u, p.market, p.base);
        double need = buy ? o.price * o.origQty : o.origQty;
        if (pay[0] < need) throw new Fail(1001, "insufficient balance");
        o.orderId = String.valueOf(ids.getAndIncrement());
        o.market = p.market;
        o.symbol = p.symbol;
        o.time = now;
        if (o.type.equals("MARKET")) {
            double[] get = buy ? balance(u, p.market, p.base) : balance(u, p.market, p.target);
            double gain = buy ? o.origQty : o.price * o.origQty;
            double cost = pay[2] * need / pay[0];
            pay[0] -= need;
            pay[2] -= cost;
            get[0] += gain;
            get[2] += buy ? need * cnyPer(p.target) : cost;
            o.status = "FILLED";
            o.executedQty = o.origQty;
            o.avgPrice = o.price;
            addTrade(p, now, o.price, o.origQty, buy ? 2 : 1);
        } else {
            pay[0] -= need;
            pay[1] += need;
            o.status = "NEW";
        }
        u.orders.add(o);
        return o;
    }

    JsonObject orderJson(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("orderId", o.orderId);
        j.addProperty("symbol", o.symbol.toUpperCase());
        j.addProperty("price", o.price);
        j.addProperty("origQty", o.origQty);
        j.addProperty("executedQty", o.executedQty);
        j.addProperty("completeAveragePrice", o.avgPrice);
        j.addProperty("status", o.status);
        j.addProperty("side", o.side);
        j.addProperty("type", o.type);
        j.addProperty("time", o.time);
        return j;
    }

    JsonObject assets(User u, String market) {
        JsonArray list = new JsonArray();
        double total = 0, profit = 0;
        for (Map.Entry<String, double[]> e : u.balances.get(market).entrySet()) {
            double[] b = e.getValue();
            double qty = b[0] + b[1], value = qty * assetCny(e.getKey());
            if (qty <= 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("asset", e.getKey());
            o.addProperty("free", r(b[0]));
            o.addProperty("locked", r(b[1]));
            o.addProperty("total", r(qty));
            o.addProperty("totalCny", r(value));
            o.addProperty("profit", r(value - b[2]));
            o.addProperty("profitRate", b[2] == 0 ? 0 : r((value - b[2]) / b[2]));
            o.addProperty("market", market);
            o.addProperty("platName", str(exchange(market), "nameZh"));
            JsonObject c = coinBySymbol(e.getKey());
            if (c != null) o.addProperty("coinID", str(c, "id"));
            list.add(o);
            total += value;
        }
        profit = total - u.startCny.get(market);
        JsonObject o = new JsonObject();
        o.addProperty("market", market);
        o.addProperty("uid", u.id);
        o.addProperty("totalCny", r(total));
        o.add("valueResult", list);
        o.addProperty("profit", r(profit));
        o.addProperty("profitRate", r(profit / u.startCny.get(market))); // a fraction, as the app takes every profitRate
        o.addProperty("profitMonth", r(profit));
        return o;
    }

    // ---- market data ----

    JsonObject coin(String idOrSymbol) {
        for (JsonObject c : coins) if (str(c, "id").equalsIgnoreCase(idOrSymbol) || str(c, "symbol").equalsIgnoreCase(idOrSymbol)) return c;
        throw new Fail(1000, "unknown coin " + idOrSymbol);
    }

    /** A coin, or the EOS RAM market ("eosram") that price alerts may also watch. */
    JsonObject alertCoin(String id) {
        if (!id.equalsIgnoreCase("eosram")) return coin(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", "eosram");
        o.addProperty("name", "EOS RAM");
        o.addProperty("nameZh", "EOS内存");
        o.addProperty("symbol", "RAM");
        return o;
    }

    /** RAM price in EOS per byte: priceKb / 1024 now, earlier scaled by how EOS's USDT price moved since (RAM keeps its USDT value). */
    List<Trade> ramTrades() {
        List<Trade> eos = new ArrayList<>();
        for (Pair p : pairs) if (p.base.equalsIgnoreCase("EOS") && p.target.equalsIgnoreCase("USDT")) eos.addAll(p.trades);
        eos.sort((a, b) -> Long.compare(a.time, b.time));
        double perByte = seed.getAsJsonObject("eos").get("priceKb").getAsDouble() / 1024, last = eos.get(eos.size() - 1).price;
        List<Trade> ram = new ArrayList<>();
        for (Trade t : eos) ram.add(scaled(t, perByte / t.price * last / t.price));
        return ram;
    }

    JsonObject coinBySymbol(String symbol) {
        for (JsonObject c : coins) if (str(c, "symbol").equalsIgnoreCase(symbol)) return c;
        return null;
    }

    JsonObject exchangeOrNull(String id) {
        for (JsonObject e : exchanges) if (str(e, "id").equalsIgnoreCase(id) || str(e, "name").equalsIgnoreCase(id)) return e;
        return null;
    }

    JsonObject exchange(String id) {
        JsonObject e = exchangeOrNull(id);
        if (e == null) throw new Fail(1000, "unknown market " + id);
        return e;
    }

    Pair pair(String market, String symbol) {
        String s = symbol == null ? "" : symbol.replaceAll("[^A-Za-z0-9]", "").toLowerCase();
        String m = str(exchange(market), "id");
        for (Pair p : pairs) if (p.market.equals(m) && p.symbol.equals(s)) return p;
        throw new Fail(1000, "unknown pair " + market + " " + symbol);
    }

    Pair pair(Map<String, String> q) {
        return pair(need(q, "market"), need(q, "symbol"));
    }

    Pair pairOf(JsonObject o) {
        return pair(str(o, "market"), str(o, "base") + str(o, "target"));
    }

    void addTrade(Pair p, long time, double price, double amount, int type) {
        Trade t = new Trade();
        t.time = time;
        t.price = price;
        t.amount = amount;
        t.type = type;
        p.trades.add(t);
    }

    static double last(Pair p) {
        return p.trades.get(p.trades.size() - 1).price;
    }

    static double priceAt(Pair p, long time) {
        double price = p.trades.get(0).price;
        for (Trade t : p.trades) if (t.time <= time) price = t.price;
        return price;
    }

    static List<Trade> since(Pair p, long from) {
        List<Trade> list = new ArrayList<>();
        for (Trade t : p.trades) if (t.time >= from) list.add(t);
        return list;
    }

    double change24h(Pair p) {
        double before = priceAt(p, System.currentTimeMillis() - DAY);
        return (last(p) - before) / before * 100;
    }

    /** CNY per US dollar, from the seed's fiat rates. */
    double usdCny() {
        return seed.getAsJsonObject("fiat").get("USD").getAsDouble();
    }

    /** CNY per unit of a quote currency: USDT from the seed, coins from their USDT pairs. */
    double cnyPer(String target) {
        if (target.equalsIgnoreCase("CNY")) return 1;
        double usdt = seed.get("usdtCny").getAsDouble();
        if (target.equalsIgnoreCase("USDT")) return usdt;
        double sum = 0;
        int n = 0;
        for (Pair p : pairs) {
            if (p.base.equalsIgnoreCase(target) && p.target.equals("USDT")) {
                sum += last(p);
                n++;
            }
        }
        if (n == 0) throw new Fail(1000, "no price for " + target);
        return sum / n * usdt;
    }

    /** Mean CNY price of a coin over all its pairs. */
    double coinCny(String symbol) {
        double sum = 0;
        int n = 0;
        for (Pair p : pairs) {
            if (p.base.equalsIgnoreCase(symbol)) {
                sum += last(p) * cnyPer(p.target);
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    double assetCny(String asset) {
        return coinBySymbol(asset) != null ? coinCny(asset) : cnyPer(asset);
    }

    double coinChange(String symbol) {
        double sum = 0;
        int n = 0;
        for (Pair p : pairs) {
            if (p.base.equalsIgnoreCase(symbol)) {
                sum += change24h(p);
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    double turnoverCny(Pair p, long from) {
        double v = 0, cny = cnyPer(p.target);
        for (Trade t : since(p, from)) v += t.price * t.amount * cny;
        return v;
    }

    /** One pair as the pair, hint and coin lists read it. */
    JsonObject pairJson(Pair p) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("name", str(p.coin, "nameZh"));
        o.addProperty("priceCny", r(last(p) * cnyPer(p.target)));
        o.addProperty("marketName", str(p.exchange, "name"));
        o.addProperty("coinNameUnify", p.base.toLowerCase());
        o.addProperty("marketNameUnify", str(p.exchange, "name"));
        o.addProperty("market", p.market);
        o.addProperty("base", p.base);
        o.addProperty("baseId", str(p.coin, "id"));
        o.addProperty("target", p.target);
        o.addProperty("close", last(p));
        double vol = 0;
        for (Trade t : since(p, now - DAY)) vol += t.amount;
        o.addProperty("volume", String.valueOf(r(vol)));
        o.addProperty("volume24HCny", String.valueOf(r(turnoverCny(p, now - DAY))));
        o.addProperty("changePercent", r(change24h(p), 2));
        o.addProperty("symbol", p.symbol);
        o.addProperty("hint", p.base + "_" + str(p.exchange, "name"));
        return o;
    }

    /** A coin's row in the market-value list, quoted at its busiest pair. */
    JsonObject coinRow(JsonObject c, long now) {
        String sym = str(c, "symbol");
        Pair main = null;
        double volCny = 0;
        for (Pair p : pairs) {
            if (p.coin != c) continue;
            double v = turnoverCny(p, now - DAY);
            volCny += v;
            if (main == null || v > turnoverCny(main, now - DAY)) main = p;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("name", str(c, "name"));
        o.addProperty("nameZh", str(c, "nameZh"));
        o.addProperty("nameUnify", str(c, "name"));
        o.addProperty("symbol", sym);
        o.addProperty("target", main.target);
        o.addProperty("market", main.market);
        o.addProperty("marketName", str(main.exchange, "name"));
        o.addProperty("priceCny", r(coinCny(sym)));
        o.addProperty("volume24HCny", r(volCny));
        o.addProperty("close", last(main));
        o.addProperty("percentChange24H", r(coinChange(sym), 2));
        o.addProperty("marketCapCny", r(coinCny(sym) * c.get("circulatingSupply").getAsDouble()));
        return o;
    }

    List<JsonObject> coinMarkets(JsonObject c) {
        long now = System.currentTimeMillis();
        double avg = coinCny(str(c, "symbol")), usd = usdCny();
        List<JsonObject> list = new ArrayList<>();
        for (Pair p : pairs) {
            if (p.coin != c) continue;
            double cny = last(p) * cnyPer(p.target), vol = 0;
            for (Trade t : since(p, now - DAY)) vol += t.amount;
            JsonObject o = new JsonObject();
            o.addProperty("id", p.market + "_" + p.symbol);
            o.addProperty("crawlTime", p.trades.get(p.trades.size() - 1).time);
            o.addProperty("market", str(p.exchange, "name"));
            o.addProperty("marketZh", str(p.exchange, "nameZh"));
            o.addProperty("volume", String.valueOf(r(vol * cny / usd)));
            o.addProperty("volumeCny", String.valueOf(r(vol * cny)));
            o.addProperty("volumeNative", String.valueOf(r(vol)));
            o.addProperty("price", String.valueOf(r(cny / usd)));
            o.addProperty("priceCny", String.valueOf(r(cny)));
            o.addProperty("priceNative", String.valueOf(last(p)));
            o.addProperty("percentage", r(change24h(p), 2));
            o.addProperty("indexDiff", r((cny - avg) / avg * 100, 2));
            list.add(o);
        }
        return list;
    }

    JsonObject coinDetail(JsonObject c) {
        long now = System.currentTimeMillis();
        String sym = str(c, "symbol");
        double cny = coinCny(sym), usd = usdCny(), vol = 0;
        for (Pair p : pairs) if (p.coin == c) vol += turnoverCny(p, now - DAY);
        double supply = c.get("circulatingSupply").getAsDouble(), btc = coinCny("BTC"), eth = coinCny("ETH");
        JsonObject o = c.deepCopy();
        o.addProperty("descriptionUnify", str(c, "description"));
        o.addProperty("productStatusUnify", str(c, "productStatus"));
        o.addProperty("priceCny", String.valueOf(r(cny)));
        o.addProperty("priceUsd", String.valueOf(r(cny / usd)));
        o.addProperty("volume24HCny", String.valueOf(r(vol)));
        o.addProperty("volume24HUsd", String.valueOf(r(vol / usd)));
        o.addProperty("volume24HBtc", String.valueOf(r(vol / btc)));
        o.addProperty("volume24HEth", String.valueOf(r(vol / eth)));
        o.addProperty("marketCapCny", r(cny * supply));
        o.addProperty("marketCapUsd", r(cny * supply / usd));
        o.addProperty("marketCapBtc", r(cny * supply / btc));
        o.addProperty("marketCapEth", r(cny * supply / eth));
        o.addProperty("percentChange24H", r(coinChange(sym), 2));
        o.addProperty("lastUpdated", String.valueOf(now / 1000));
        o.add("marketBrief", GSON.toJsonTree(coinMarkets(c)));
        return o;
    }

    static Trade scaled(Trade t, double factor) {
        Trade s = new Trade();
        s.time = t.time;
        s.price = t.price * factor;
        s.amount = t.amount;
        s.type = t.type;
        return s;
    }

    /** Candles of the trades (sorted by time) in buckets of the given length; only buckets holding trades. */
    static List<JsonObject> candles(List<Trade> trades, long interval) {
        Map<Long, double[]> buckets = new TreeMap<>();
        for (Trade t : trades) {
            double[] c = buckets.get(t.time / interval * interval);
            if (c == null) buckets.put(t.time / interval * interval, new double[]{t.price, t.price, t.price, t.price, t.amount});
            else {
                c[1] = t.price;
                c[2] = Math.max(c[2], t.price);
                c[3] = Math.min(c[3], t.price);
                c[4] += t.amount;
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Long, double[]> e : buckets.entrySet()) list.add(candle(e.getKey(), e.getValue()));
        return list;
    }

    static JsonObject candle(long time, double[] c) {
        JsonObject o = new JsonObject();
        o.addProperty("open", String.valueOf(r(c[0])));
        o.addProperty("close", String.valueOf(r(c[1])));
        o.addProperty("high", String.valueOf(r(c[2])));
        o.addProperty("low", String.valueOf(r(c[3])));
        o.addProperty("volume", String.valueOf(r(c[4])));
        o.addProperty("rate", 0);
        o.addProperty("time", time);
        o.addProperty("day", time / 1000);
        return o;
    }

    /** The size newest items after skipping offset newest ones, oldest first; size 0 = all. */
    static List<JsonObject> window(List<JsonObject> list, int offset, int size) {
        int end = Math.max(0, list.size() - Math.max(0, offset));
        int start = size <= 0 ? 0 : Math.max(0, end - size);
        return new ArrayList<>(list.subList(start, end));
    }

    /** Hourly candles of the total market value of all coins (price x circulating supply); volume = CNY turnover. */
    List<JsonObject> marketCapCandles(long now) {
        long first = now;
        for (Pair p : pairs) first = Math.min(first, p.trades.get(0).time);
        List<JsonObject> list = new ArrayList<>();
        double prev = marketCapAt(first);
        for (long h = first / HOUR * HOUR; h <= now; h += HOUR) {
            double cap = marketCapAt(h + HOUR - 1), turnover = 0;
            for (Pair p : pairs) {
                double cny = cnyPer(p.target);
                for (Trade t : p.trades) if (t.time >= h && t.time < h + HOUR) turnover += t.price * t.amount * cny;
            }
            list.add(candle(h, new double[]{prev, cap, Math.max(prev, cap), Math.min(prev, cap), turnover}));
            prev = cap;
        }
        return list;
    }

    double marketCapAt(long time) {
        double cap = 0;
        for (JsonObject c : coins) {
            double sum = 0;
            int n = 0;
            for (Pair p : pairs) {
                if (p.coin != c) continue;
                sum += priceAt(p, time) * cnyPer(p.target);
                n++;
            }
            if (n > 0) cap += sum / n * c.get("circulatingSupply").getAsDouble();
        }
        return cap;
    }

    /**
     * Order book levels: each trade of the last day rests on its own side of the last price (sells as asks, buys as
     * bids), as many 0.1 % steps away as it traded from it, plus open limit orders.
     */
    void depth(Pair p, long now, TreeMap<Double, Double> asks, TreeMap<Double, Double> bids) {
        double last = last(p), tick = last * 0.001;
        for (Trade t : since(p, now - DAY)) {
            long steps = Math.max(1, Math.round(Math.abs(t.price - last) / tick));
            if (t.type == 1) asks.merge(r(last + steps * tick), t.amount, Double::sum);
            else bids.merge(r(last - steps * tick), t.amount, Double::sum);
        }
        for (User u : users.values()) {
            for (Order o : u.orders) {
                if (o.status.equals("NEW") && o.market.equals(p.market) && o.symbol.equals(p.symbol)) {
                    (o.side.equals("SELL") ? asks : bids).merge(o.price, o.origQty, Double::sum);
                }
            }
        }
    }

    static JsonArray levels(Map<Double, Double> book, int limit) {
        JsonArray a = new JsonArray();
        for (Map.Entry<Double, Double> e : book.entrySet()) {
            if (a.size() >= limit) break;
            JsonArray l = new JsonArray();
            l.add(e.getKey());
            l.add(r(e.getValue()));
            a.add(l);
        }
        return a;
    }

    /** Buy (in) and sell (out) turnover in CNY between the times; null when there was no trade. */
    JsonObject flow(Pair p, long from, long to) {
        double in = 0, out = 0, cny = cnyPer(p.target);
        int n = 0;
        for (Trade t : p.trades) {
            if (t.time < from || t.time >= to) continue;
            n++;
            if (t.type == 1) out += t.price * t.amount * cny; else in += t.price * t.amount * cny;
        }
        if (n == 0) return null;
        JsonObject o = new JsonObject();
        o.addProperty("in", r(in));
        o.addProperty("out", r(out));
        o.addProperty("netInflow", r(in - out));
        return o;
    }

    byte[] helpImage(String path) throws IOException {
        JsonArray help = seed.getAsJsonArray("help");
        int i = Integer.parseInt(path.replaceAll("\\D", ""));
        String text = i < help.size() ? str(help.get(i).getAsJsonObject(), "title") : "no such help item";
        BufferedImage img = new BufferedImage(720, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 720, 160);
        g.setColor(Color.DARK_GRAY);
        g.drawString(text, 20, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- small helpers ----

    static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static double r(double v) {
        return r(v, 8);
    }

    static double r(double v, int decimals) {
        return Double.isNaN(v) || Double.isInfinite(v) ? v : java.math.BigDecimal.valueOf(v).setScale(decimals, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    static String sig(double v) {
        return String.valueOf((float) r(v));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Fail(1000, "missing " + key);
        return v;
    }

    static int intq(Map<String, String> q, String key, int def) {
        String v = q.get(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    static Set<String> csv(String s) {
        Set<String> set = new LinkedHashSet<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) set.add(p.trim());
        return set;
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
