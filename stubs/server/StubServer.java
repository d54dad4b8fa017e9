/*
 * Stand-in for the app's HTTP server (../shared/API.md), for tests and the start command: every
 * request is a POST routed by the last path segment (cNNN); the reply is a JSON object with the
 * protocol code in d0. The server keeps its state in memory (users by the uid of header h4, the
 * SMS outbox of verification codes), serves its catalogue (stubs/server/catalogue.json), keeps
 * the OSS object store that the OSS stand-in uploads to, draws a plain picture for any picture URL
 * of its own and answers its page links with a page that names them.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Serves the app's protocol from memory alone: users, orders, comments and uploads live in the
 * maps of one instance, and the catalogue is parsed again in the constructor. Redeemed codes, sold
 * shares and balances therefore start over with each start, and nothing survives stop. Pictures
 * and pages are made from their names, not read from storage. Payments through WeChat, UnionPay or
 * the order-string call never change an order. Only the balance payments (c503, c805, c708) and
 * the discount-card payment (c504) mark something paid.
 */
public class StubServer {
    private static final String OSS = "oss/";
    private static final String PICTURES = "pic/";
    private static final String PAGES = "page/";

    private final HttpServer http;
    private final String baseUrl;
    private final JSONObject catalogue;
    private final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, String> outbox = new ConcurrentHashMap<String, String>();
    private final Map<String, List<JSONObject>> orders = new ConcurrentHashMap<String, List<JSONObject>>();
    private final List<String> reports = new CopyOnWriteArrayList<String>();
    private final List<JSONObject> published = new CopyOnWriteArrayList<JSONObject>();
    private final Map<String, List<JSONObject>> comments = new ConcurrentHashMap<String, List<JSONObject>>();
    private final Random random = new Random();

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
        try {
            this.catalogue = new JSONObject(new String(readAll(StubServer.class.getResourceAsStream("catalogue.json")),
                    StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Starts a server on 127.0.0.1 at a free port.
     */
    public static StubServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final StubServer server = new StubServer(http);
        http.createContext("/", exchange -> server.handle(exchange));
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The app's server host: ends in "/", requests go to it plus "cNNN".
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Creates or replaces a signed-up user; the profile fields are those of c301 by name.
     */
    public JSONObject addUser(String uid, String phone, String nickname) {
        JSONObject user = new JSONObject();
        put(user, "phone", phone);
        put(user, "nickname", nickname);
        put(user, "level", "1");
        put(user, "levelName", "普通会员");
        put(user, "balance", "0");
        put(user, "unread", 0);
        put(user, "idCardState", "0");
        users.put(uid, user);
        return user;
    }

    public JSONObject getUser(String uid) {
        return users.get(uid);
    }

    /**
     * The last verification code sent to this phone (c002), or null.
     */
    public String getSms(String phone) {
        return outbox.get(phone);
    }

    /**
     * Puts a code in the outbox for this phone, as if c002 had sent it.
     */
    public void putSms(String phone, String code) {
        outbox.put(phone, code);
    }

    /**
     * The object stored under an OSS key, or null.
     */
    public byte[] getObject(String key) {
        String name = objectName(key);
        return name == null ? null : objects.get(name);
    }

    /**
     * The orders this user created (c208), oldest first: fields id, number, ship, date, package,
     * packageName, price, state, payWay, travellers (uids), time.
     */
    public List<JSONObject> getOrders(String uid) {
        List<JSONObject> list = orders.get(uid);
        return list == null ? new ArrayList<JSONObject>() : list;
    }

    /**
     * Books as c208 does and returns the new order, or null when the date or package is not free.
     */
    public JSONObject book(String uid, String shipId, String date, String packageId) throws JSONException {
        JSONObject reply = createOrder(uid, new JSONObject().put("d0", shipId).put("d1", date).put("d2", packageId));
        return "200".equals(reply.getString("d0")) ? order(uid, reply.getString("d1")) : null;
    }

    /**
     * Pays an order from the balance as c503 does; returns the protocol code.
     */
    public String payFromBalance(String uid, String orderId) throws JSONException {
        return balancePay(uid, new JSONObject().put("d0", orderId)).getString("d0");
    }

    /**
     * What c210, c516 and c517 reported, in order, each by its d0: c516 a share's source, which
     * its answer numbers "r" and its place in this list counting from 1, and c517 that number.
     */
    public List<String> getReports() {
        return reports;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String relative = path.startsWith("/api/") ? path.substring("/api/".length()) : path.substring(1);
            if (relative.startsWith(OSS)) {
                handleObject(exchange, relative.substring(OSS.length()));
            } else if (relative.startsWith(PAGES)) {
                // Any path under page/ answers 200 with the rest of the path as its heading, so
                // even a link the catalogue never names gets a page.
                String page = "<html><body><h1>" + relative.substring(PAGES.length()) + "</h1></body></html>";
                send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
            } else if (relative.startsWith(PICTURES)) {
                send(exchange, 200, "image/png", picture(relative.substring(PICTURES.length())));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                String code = relative.substring(relative.lastIndexOf('/') + 1);
                JSONObject body = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String uid = exchange.getRequestHeaders().getFirst("h4");
                JSONObject reply = reply(code, body, uid == null ? "" : uid);
                if (reply == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void handleObject(HttpExchange exchange, String name) throws IOException {
        if ("PUT".equals(exchange.getRequestMethod())) {
            objects.put(name, readAll(exchange.getRequestBody()));
            send(exchange, 200, "text/plain", new byte[0]);
            return;
        }
        // A read drops any @ size suffix and returns the uploaded bytes unchanged, with no
        // resizing, so "a.jpg@50p" gives exactly the bytes stored as "a.jpg".
        byte[] object = objects.get(stripSuffix(name));
        if (object == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/octet-stream", object);
        }
    }

    /**
     * The reply to one protocol request, or null for a code this server does not know.
     */
    private JSONObject reply(String code, JSONObject body, String uid) throws JSONException {
        switch (code) {
            case "c002":
                // No text message is sent: a random code, zero-padded to six digits (4071 becomes
                // "004071"), goes only to the in-memory outbox and replaces any earlier code for
                // that phone.
                outbox.put(body.optString("d0"), String.format("%06d", random.nextInt(1000000)));
                return envelope("200");
            case "c001":
                return login(body);
            case "c301":
                return personalInfo(uid);
            case "c315":
                return messages(uid);
            case "c515":
                return users.containsKey(uid) ? envelope("200").put("d1", users.get(uid).optInt("unread")) : envelope("201");
            case "c316":
                return feedback(uid, body);
            case "c317":
                return updateProfile(uid, body);
            case "c324":
                return envelope(codeMatches(body.optString("d0"), body.optString("d1")) ? "200" : "201");
            case "c326":
                return redeem(uid, body);
            case "c410":
                return checkUpdate();
            case "c511":
                return uploadIdCard(uid, body);
            case "c601":
                return shareCardModes();
            case "c602":
                return shareCardDetail(body);
            case "c603":
                return shareCard(body);
            case "c807":
                return vipRights();
            case "c319":
                return uploadAvatar(uid, body);
            case "c900":
                return splash();
            case "c101":
                return rollingPics();
            case "c103":
                return recommendedShips(body);
            case "c201":
                return reserveShips(body);
            case "c401":
                return articles(body);
            case "c402":
                return articleDetail(body);
            case "c403":
                return comments(body);
            case "c404":
                return comment(uid, body);
            case "c405":
                return deleteComment(uid, body);
            case "c408":
                return publish(uid, body);
            case "c203":
                return shipDetails(body);
            case "c204":
                return actionDetails(body);
            case "c205":
                return reserveView(uid, body);
            case "c206":
                return list(dates(body.optString("d1")));
            case "c207":
                return list(packages(body.optString("d1")));
            case "c208":
                return createOrder(uid, body);
            case "c210":
            case "c517":
                reports.add(body.optString("d0"));
                return envelope("200");
            case "c409":
                return sharingContent(body);
            case "c302":
                return travels(uid);
            case "c303":
                return orderDetails(uid, body);
            case "c304":
                return evaluate(uid, body);
            case "c318":
                if ("1".equals(body.optString("d1"))) {
                    return removeIn(list(uid, "eventOrders"), body.optString("d0"));
                }
                return getOrders(uid).remove(order(uid, body.optString("d0"))) ? envelope("200") : envelope("202");
            case "c512":
                reports.add("invite:" + body.optString("d0"));
                return envelope("200");
            case "c513":
                return removeTraveller(uid, body);
            case "c325":
                return launchPay(uid, body);
            // Only a plain order text is returned, with no signature field, and nothing is
            // recorded. For c508 the amount fills both out_trade_no and total_fee, so d0 "50"
            // gives out_trade_no=50&total_fee=50.
            case "c501":
            case "c508":
            case "c706":
            case "c803":
                // A recharge (c508) sends only its amount; the others send id, number, amount.
                return envelope("200").put("d1", "partner=harbor&out_trade_no=" + body.optString("d0") + "&total_fee="
                        + body.optString(code.equals("c508") ? "d0" : "d2"));
            case "c502":
            case "c507":
            case "c707":
            case "c804":
                return weChatPay(body.optString("d0"));
            case "c509":
            case "c510":
            case "c806":
                // The transaction number is "tn" plus d0 and is kept nowhere. The PayActivity stub
                // never reads it and answers from its own paid flag, so the order's state stays
                // unpaid.
                return envelope("200").put("d1", "tn" + body.optString("d0"));
            case "c503":
                return balancePay(uid, body);
            case "c504":
                return cardPay(uid, body);
            case "c313":
                return balance(uid);
            case "c314":
                return bonusCards(uid);
            case "c506":
                return reserveResult(uid);
            case "c702":
                return treasures(body);
            case "c703":
                return treasureDetail(body);
            case "c704":
                return body.has("d3") ? treasureRecords(body) : treasurePictures(body);
            case "c705":
                return treasureOrder(uid, body);
            case "c708":
                return payTreasure(uid, body);
            case "c709":
                return treasurePaid(uid, body);
            case "c710":
                return treasureResults(uid, body);
            case "c802":
                return eventDetail(body);
            case "c801":
                return eventOrder(uid, body);
            case "c800":
                return eventOrderDetail(uid, body);
            case "c805":
                return payEvent(uid, body);
            case "c211":
                return luckyDraw();
            case "c305":
                return envelope("200").put("d1", String.valueOf(invoiceable(uid)));
            case "c307":
                return defaultTemplate(uid);
            case "c308":
                return templates(uid);
            case "c309":
            case "c322":
                return saveTemplate(uid, body, code.equals("c322"));
            case "c321":
                return removeIn(list(uid, "templates"), body.optString("d0"));
            case "c310":
                return submitInvoice(uid, body);
            case "c311":
                return invoices(uid);
            case "c312":
                return invoiceDetail(uid, body);
            case "c320":
                return removeIn(list(uid, "invoices"), body.optString("d0"));
            case "c516":
                reports.add(body.optString("d0"));
                return envelope("200").put("d1", "r" + reports.size());
            default:
                return null;
        }
    }

    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(outbox.get(phone));
    }

    /**
     * c001: a phone and its code from the outbox; a new phone signs up. A third-party id alone
     * logs in only once it is bound to a phone, which a login with both binds.
     */
    private JSONObject login(JSONObject body) throws JSONException {
        String phone = body.optString("d0");
        String thirdParty = body.optString("d2");
        if (phone.isEmpty()) {
            for (Map.Entry<String, JSONObject> user : users.entrySet()) {
                if (!thirdParty.isEmpty() && thirdParty.equals(user.getValue().optString("thirdParty"))) {
                    return loggedIn(user.getKey(), user.getValue());
                }
            }
            return envelope("202");
        }
        if (!phone.matches("1\\d{10}")) {
            return envelope("600");
        }
        if (!codeMatches(phone, body.optString("d1"))) {
            return envelope("201");
        }
        outbox.remove(phone);
        for (Map.Entry<String, JSONObject> user : users.entrySet()) {
            if (phone.equals(user.getValue().optString("phone"))) {
                return loggedIn(user.getKey(), user.getValue().put("thirdParty", thirdParty));
            }
        }
        String uid = "u" + phone;
        return loggedIn(uid, addUser(uid, phone, "用户" + phone.substring(7)).put("thirdParty", thirdParty));
    }

    private JSONObject loggedIn(String uid, JSONObject user) throws JSONException {
        // An account is frozen only when a test sets "frozen" to true on the user object; no
        // protocol request sets it.
        if (user.optBoolean("frozen")) {
            return frozen();
        }
        return envelope("200").put("d1", uid);
    }

    private JSONObject frozen() throws JSONException {
        return envelope("400").put("d99", encode("账号已冻结，请联系客服"));
    }

    private JSONObject personalInfo(String uid) throws JSONException {
        JSONObject user = users.get(uid);
        if (user == null) {
            return envelope("201");
        }
        if (user.optBoolean("frozen")) {
            return frozen();
        }
        JSONObject reply = envelope("200");
        reply.put("d1", user.optString("phone"));
        reply.put("d2", encode(user.optString("nickname")));
        reply.put("d3", user.optString("level"));
        reply.put("d4", user.optString("email"));
        reply.put("d5", user.optString("balance"));
        reply.put("d6", user.optString("experience"));
        reply.put("d7", encode(user.optString("contact")));
        reply.put("d8", user.optString("cityCode"));
        reply.put("d9", encode(user.optString("address")));
        reply.put("d10", user.optString("gender"));
        reply.put("d11", user.optString("avatar"));
        reply.put("d12", user.optString("levelIcon"));
        reply.put("d13", user.optInt("unread"));
        reply.put("d14", user.optString("idCardPicture"));
        reply.put("d15", user.optString("idCardState"));
        reply.put("d16", encode(user.optString("levelName")));
        return reply;
    }

    private JSONObject uploadAvatar(String uid, JSONObject body) throws JSONException {
        JSONObject user = users.get(uid);
        String key = body.optString("d0");
        String object = objectName(key);
        if (user == null || object == null) {
            return envelope("500");
        }
        user.put("avatar", baseUrl + OSS + object);
        return envelope("200");
    }

    /**
     * c317: the profile fields that are sent; a new phone (d3) needs its code (d4).
     */
    private JSONObject updateProfile(String uid, JSONObject body) throws JSONException {
        JSONObject user = users.get(uid);
        if (user == null) {
            return envelope("500");
        }
        if (body.has("d3")) {
            if (!codeMatches(body.getString("d3"), body.optString("d4"))) {
                return envelope("201");
            }
            user.put("phone", body.getString("d3"));
        }
        String[][] fields = {{"d0", "nickname"}, {"d1", "gender"}, {"d2", "email"}, {"d5", "contact"},
                {"d6", "cityCode"}, {"d7", "address"}, {"d8", "remark"}};
        for (String[] field : fields) {
            if (body.has(field[0])) {
                boolean encoded = field[0].equals("d0") || field[0].equals("d5") || field[0].equals("d7");
                user.put(field[1], encoded ? decode(body.getString(field[0])) : body.getString(field[0]));
            }
        }
        return envelope("200");
    }

    private JSONObject uploadIdCard(String uid, JSONObject body) throws JSONException {
        JSONObject user = users.get(uid);
        String object = objectName(body.optString("d0"));
        if (user == null || object == null) {
            return envelope("500");
        }
        user.put("idCardPicture", baseUrl + OSS + object).put("idCardState", "1");
        return envelope("200");
    }

    /**
     * c315: the user's messages, newest first; 201 for none.
     */
    private JSONObject messages(String uid) throws JSONException {
        JSONArray stored = users.containsKey(uid) ? users.get(uid).optJSONArray("messages") : null;
        if (stored == null || stored.length() == 0) {
            return envelope("201");
        }
        JSONArray list = new JSONArray();
        for (int i = stored.length() - 1; i >= 0; i--) {
            JSONObject message = stored.getJSONObject(i);
            list.put(new JSONObject().put("d0", String.valueOf(i)).put("d1", encode(message.getString("title")))
                    .put("d2", encode(message.getString("text"))).put("d3", message.getString("time")));
        }
        return list(list);
    }

    /**
     * Puts a message in the user's box, as c315 lists it.
     */
    public void addMessage(String uid, String title, String text, String time) {
        JSONObject user = users.get(uid);
        JSONArray messages = user.optJSONArray("messages");
        if (messages == null) {
            messages = new JSONArray();
            put(user, "messages", messages);
        }
        JSONObject message = new JSONObject();
        put(message, "title", title);
        put(message, "text", text);
        put(message, "time", time);
        messages.put(message);
    }

    private JSONObject feedback(String uid, JSONObject body) throws JSONException {
        reports.add(uid + ":" + body.optString("d0"));
        return envelope("200");
    }

    /**
     * c326: a catalogue code, once; a travel coupon needs the contact name of the profile.
     */
    private JSONObject redeem(String uid, JSONObject body) throws JSONException {
        JSONObject code = catalogue.getJSONObject("codes").optJSONObject(body.optString("d0"));
        JSONObject user = users.get(uid);
        if (code == null || user == null) {
            return envelope("500");
        }
        if (code.optBoolean("used")) {
            return envelope("201").put("d8", encode("兑换码已被使用"));
        }
        if ("3".equals(code.getString("kind")) && user.optString("contact").isEmpty()) {
            return envelope("205").put("d8", encode("请先填写联系人姓名"));
        }
        code.put("used", true);
        JSONArray coupons = new JSONArray();
        JSONArray items = code.getJSONArray("coupons");
        for (int i = 0; i < items.length(); i++) {
            addBonusCard(uid, body.optString("d0") + i, items.getJSONObject(i).optString("price", "0"),
                    items.getJSONObject(i).getString("name"), code.optString("message"));
            coupons.put(new JSONObject().put("d0", encode(items.getJSONObject(i).getString("name")))
                    .put("d1", items.getJSONObject(i).getString("number")));
        }
        JSONObject reply = envelope("200");
        reply.put("d1", code.optString("vipLevel"));
        reply.put("d2", coupons);
        reply.put("d3", code.getString("kind"));
        reply.put("d4", user.optString("idCardState"));
        reply.put("d5", user.optString("idCardPicture"));
        reply.put("d6", encode(code.optString("vipName")));
        reply.put("d7", encode(user.optString("contact")));
        reply.put("d8", encode(code.optString("message")));
        return reply;
    }

    /**
     * The request body is not read: every caller gets the catalogue's newer flag and apk page,
     * whatever version it runs.
     */
    private JSONObject checkUpdate() throws JSONException {
        JSONObject update = catalogue.getJSONObject("update");
        return envelope("200").put("d1", update.getString("newer")).put("d2", pageUrl(update.getString("apk")));
    }

    private JSONObject shareCardModes() throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray cards = catalogue.getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            list.put(new JSONObject().put("d0", cards.getJSONObject(i).getString("id"))
                    .put("d1", pictureUrl(cards.getJSONObject(i).getString("picture"))));
        }
        return list(list);
    }

    /**
     * c602: the card's page; its use id names the card for c603.
     */
    private JSONObject shareCardDetail(JSONObject body) throws JSONException {
        JSONObject card = catalogueItem("cards", body.optString("d0"));
        if (card == null) {
            return envelope("201");
        }
        return envelope("200").put("d1", card.getString("id")).put("d2", pageUrl("card-" + card.getString("id")))
                .put("d3", card.getString("id"));
    }

    private JSONObject shareCard(JSONObject body) throws JSONException {
        JSONObject card = catalogueItem("cards", body.optString("d1"));
        if (card == null) {
            return envelope("201");
        }
        return envelope("200").put("d1", encode(card.getString("id")))
                .put("d2", encode(pageUrl("card-" + card.getString("id")))).put("d3", card.getString("title"))
                .put("d4", pictureUrl(card.getString("picture"))).put("d5", card.getString("text"));
    }

    private JSONObject vipRights() throws JSONException {
        return envelope("200").put("d1", pageUrl("vip-rights")).put("d2", encode("会员权益"));
    }

    private String objectName(String key) {
        for (String name : objects.keySet()) {
            if (name.endsWith("/" + key)) {
                return name;
            }
        }
        return null;
    }

    private JSONObject splash() throws JSONException {
        JSONObject splash = catalogue.getJSONObject("splash");
        JSONObject reply = envelope("200");
        reply.put("d1", encode(splash.getString("title")));
        reply.put("d2", pictureUrl(splash.getString("picture")));
        reply.put("d3", pageUrl(splash.getString("link")));
        return reply;
    }

    private JSONObject rollingPics() throws JSONException {
        JSONObject reply = envelope("200");
        reply.put("d1", shipObjects(catalogue.getJSONArray("banners")));
        reply.put("d2", shipObjects(catalogue.getJSONArray("areas")));
        return reply;
    }

    private JSONArray shipObjects(JSONArray entries) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            JSONObject share = new JSONObject();
            share.put("d1", encode(entry.optString("title")));
            share.put("d2", encode(entry.optString("text")));
            share.put("d3", pictureUrl(entry.getString("picture")));
            share.put("d4", pageUrl(entry.optString("link")));
            share.put("d5", entry.optString("shareId"));
            JSONObject item = new JSONObject();
            item.put("d0", pictureUrl(entry.getString("picture")));
            item.put("d1", entry.getString("type"));
            item.put("d2", entry.optString("ship"));
            item.put("d3", pageUrl(entry.optString("link")));
            item.put("d4", share);
            list.put(item);
        }
        return list;
    }

    /**
     * c103: d0 ships after the ship d2 ("0" from the start).
     */
    private JSONObject recommendedShips(JSONObject body) throws JSONException {
        JSONArray ships = catalogue.getJSONArray("ships");
        int from = 0;
        for (int i = 0; i < ships.length(); i++) {
            if (ships.getJSONObject(i).getString("id").equals(body.optString("d2"))) {
                from = i + 1;
            }
        }
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(ships.length(), from + count(body)); i++) {
            JSONObject ship = ships.getJSONObject(i);
            JSONObject item = new JSONObject();
            item.put("d0", String.valueOf(i));
            item.put("d1", ship.getString("id"));
            item.put("d2", pictureUrl(ship.getString("picture")));
            item.put("d3", encode(ship.getString("name")));
            item.put("d4", encode(ship.getString("harbour")));
            item.put("d5", ship.getString("stars"));
            item.put("d6", encode(ship.getString("description")));
            item.put("d7", ship.getString("type"));
            list.put(item);
        }
        return list(list);
    }

    /**
     * c201: d0 ships from offset d2; 201 past the end.
     */
    private JSONObject reserveShips(JSONObject body) throws JSONException {
        JSONArray ships = catalogue.getJSONArray("ships");
        int from = Integer.parseInt(body.optString("d2", "0"));
        if (from >= ships.length()) {
            return envelope("201");
        }
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(ships.length(), from + count(body)); i++) {
            JSONObject ship = ships.getJSONObject(i);
            JSONArray story = new JSONArray();
            JSONArray pictures = ship.getJSONArray("story");
            for (int k = 0; k < pictures.length(); k++) {
                story.put(new JSONObject().put("d0", pictureUrl(pictures.getString(k))));
            }
            JSONObject item = new JSONObject();
            item.put("d0", String.valueOf(i));
            item.put("d1", ship.getString("id"));
            item.put("d2", pictureUrl(ship.getString("picture")));
            item.put("d3", encode(ship.getString("name")));
            item.put("d4", encode(ship.getString("harbour")));
            item.put("d5", encode(ship.getString("description")));
            item.put("d6", ship.getString("stars"));
            item.put("d7", ship.getString("type"));
            item.put("d8", story);
            item.put("d9", ship.getString("longitude"));
            item.put("d10", ship.getString("latitude"));
            item.put("d11", encode(ship.getString("city")));
            list.put(item);
        }
        return list(list);
    }

    /**
     * The posts, newest first: those published here, then the catalogue's.
     */
    private List<JSONObject> posts() throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = published.size() - 1; i >= 0; i--) {
            list.add(published.get(i));
        }
        JSONArray posts = catalogue.getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            list.add(posts.getJSONObject(i));
        }
        return list;
    }

    private JSONObject post(String id) throws JSONException {
        for (JSONObject post : posts()) {
            if (post.getString("id").equals(id)) {
                return post;
            }
        }
        return null;
    }

    /**
     * c401: d0 posts from offset d2, newest first.
     */
    private JSONObject articles(JSONObject body) throws JSONException {
        List<JSONObject> posts = posts();
        int from = Integer.parseInt(body.optString("d2", "0"));
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(posts.size(), from + count(body)); i++) {
            JSONObject post = posts.get(i);
            JSONObject item = new JSONObject();
            item.put("d0", post.getString("id"));
            item.put("d1", encode(post.getString("title")));
            item.put("d2", encode(post.getString("summary")));
            item.put("d3", post.has("pictures") ? post.getJSONArray("pictures").optString(0) : pictureUrl(post.getString("picture")));
            item.put("d4", post.getString("time"));
            list.put(item);
        }
        return list(list);
    }

    /**
     * c402: the post as a page with its pictures.
     */
    private JSONObject articleDetail(JSONObject body) throws JSONException {
        JSONObject post = post(body.optString("d0"));
        if (post == null) {
            return envelope("201");
        }
        StringBuilder html = new StringBuilder("<h1>" + post.getString("title") + "</h1><p>" + post.getString("summary") + "</p>");
        JSONArray pictures = post.optJSONArray("pictures");
        for (int i = 0; pictures != null && i < pictures.length(); i++) {
            html.append("<img src=\"").append(pictures.getString(i)).append("\"/>");
        }
        JSONObject author = users.get(post.optString("author"));
        return envelope("200").put("d1", encode(post.getString("title"))).put("d2", post.getString("time"))
                .put("d3", encode(author == null ? "港湾编辑部" : author.optString("nickname")))
                .put("d4", author == null ? "" : author.optString("avatar")).put("d5", encode(html.toString()))
                .put("d6", String.valueOf(commentsOf(post.getString("id")).size()));
    }

    private List<JSONObject> commentsOf(String postId) {
        return comments.computeIfAbsent(postId, key -> new CopyOnWriteArrayList<JSONObject>());
    }

    /**
     * c403: d2 comments after the comment d1 ("0" from the first), oldest first.
     */
    private JSONObject comments(JSONObject body) throws JSONException {
        List<JSONObject> list = commentsOf(body.optString("d0"));
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getString("d0").equals(body.optString("d1"))) {
                from = i + 1;
            }
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(list.size(), from + Integer.parseInt(body.optString("d2", "10"))); i++) {
            page.put(list.get(i));
        }
        return list(page);
    }

    /**
     * Posts a comment as c404 does, for a user of this server.
     */
    public JSONObject addComment(String uid, String postId, String text) throws JSONException {
        JSONObject user = users.get(uid);
        List<JSONObject> list = commentsOf(postId);
        JSONObject comment = new JSONObject().put("d0", "m" + (1000 + random.nextInt(9000)) + list.size()).put("d1", uid)
                .put("d2", encode(user.optString("nickname"))).put("d3", user.optString("avatar"))
                .put("d4", user.optString("level")).put("d5", user.optString("levelIcon"))
                .put("d6", String.valueOf(list.size() + 1)).put("d7", encode(text))
                .put("d8", String.format(Locale.US, "%tF %<tR", Calendar.getInstance()));
        list.add(comment);
        return comment;
    }

    private JSONObject comment(String uid, JSONObject body) throws JSONException {
        String text = decode(body.optString("d1"));
        if (!users.containsKey(uid) || post(body.optString("d0")) == null || text.trim().isEmpty()) {
            return envelope("500");
        }
        addComment(uid, body.optString("d0"), text);
        return envelope("200");
    }

    /**
     * The comments of a post, oldest first, each with its fields by key (d0 id, d1 uid, d7 text).
     */
    public List<JSONObject> getComments(String postId) {
        return commentsOf(postId);
    }

    private JSONObject deleteComment(String uid, JSONObject body) throws JSONException {
        for (List<JSONObject> list : comments.values()) {
            for (JSONObject comment : list) {
                if (comment.getString("d0").equals(body.optString("d0")) && comment.getString("d1").equals(uid)) {
                    list.remove(comment);
                    return envelope("200");
                }
            }
        }
        return envelope("500");
    }

    /**
     * c408: a new post whose pictures are the uploaded OSS objects.
     */
    private JSONObject publish(String uid, JSONObject body) throws JSONException {
        JSONArray pictures = new JSONArray();
        for (String key : body.optString("d2").split(",")) {
            String object = key.isEmpty() ? null : objectName(key);
            if (object != null) {
                pictures.put(baseUrl + OSS + object);
            }
        }
        String content = decode(body.optString("d1"));
        JSONObject post = new JSONObject().put("id", "p" + (100 + published.size())).put("author", uid)
                .put("title", decode(body.optString("d0"))).put("summary", content).put("pictures", pictures)
                .put("time", String.format(Locale.US, "%tF %<tR", Calendar.getInstance()));
        if (!users.containsKey(uid) || content.isEmpty()) {
            return envelope("500");
        }
        published.add(post);
        return envelope("200").put("d99", encode("发布成功"));
    }

    /**
     * The posts published here, oldest first: fields id, author, title, summary, pictures, time.
     */
    public List<JSONObject> getPublished() {
        return published;
    }

    private JSONArray pictures(JSONArray names) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; names != null && i < names.length(); i++) {
            list.put(new JSONObject().put("d0", pictureUrl(names.getString(i))));
        }
        return list;
    }

    private List<JSONObject> activities(String shipId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray activities = catalogue.getJSONArray("activities");
        for (int i = 0; i < activities.length(); i++) {
            if (activities.getJSONObject(i).getString("ship").equals(shipId)) {
                list.add(activities.getJSONObject(i));
            }
        }
        return list;
    }

    /**
     * c203: 201 for a ship not in the catalogue.
     */
    private JSONObject shipDetails(JSONObject body) throws JSONException {
        JSONObject ship = catalogueItem("ships", body.optString("d0"));
        if (ship == null) {
            return envelope("201");
        }
        JSONArray activities = new JSONArray();
        for (JSONObject activity : activities(ship.getString("id"))) {
            activities.put(new JSONObject().put("d0", activity.getString("id"))
                    .put("d1", encode(activity.getString("title"))).put("d2", pictureUrl(activity.getString("picture"))));
        }
        JSONObject reply = envelope("200");
        reply.put("d1", ship.getString("id"));
        reply.put("d2", encode(ship.getString("name")));
        reply.put("d3", encode(ship.optString("address", ship.getString("harbour"))));
        reply.put("d4", encode(ship.getString("description")));
        reply.put("d5", pageUrl(ship.getString("id")));
        reply.put("d6", ship.optString("parameters"));
        reply.put("d7", pictures(ship.optJSONArray("album")));
        reply.put("d8", activities);
        reply.put("d9", pictures(ship.optJSONArray("imageText")));
        reply.put("d10", ship.getString("longitude"));
        reply.put("d11", ship.getString("latitude"));
        reply.put("d12", encode(ship.getString("city")));
        return reply;
    }

    /**
     * c204: the ship's activities.
     */
    private JSONObject actionDetails(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject activity : activities(body.optString("d0"))) {
            list.put(new JSONObject().put("d0", activity.getString("id")).put("d1", encode(activity.getString("title")))
                    .put("d2", pictureUrl(activity.getString("picture"))).put("d3", encode(activity.getString("intro"))));
        }
        return list(list);
    }

    /**
     * c205: this month's dates from today and the first date's packages.
     */
    private JSONObject reserveView(String uid, JSONObject body) throws JSONException {
        JSONObject user = users.get(uid);
        if (user != null && user.optBoolean("frozen")) {
            return frozen();
        }
        Calendar today = Calendar.getInstance();
        JSONArray dates = dates(String.format(Locale.US, "%tF", today));
        JSONObject reply = list(dates);
        reply.put("d2", packages(dates.length() == 0 ? "" : dates.getJSONObject(0).getString("d0")));
        return reply;
    }

    /**
     * The dates from this day to the month's end: each tenth day is full, each day ending in 5 is
     * for members of level 2-6, every other day is free.
     */
    private static JSONArray dates(String from) throws JSONException {
        JSONArray list = new JSONArray();
        Calendar day = Calendar.getInstance();
        day.set(Integer.parseInt(from.substring(0, 4)), Integer.parseInt(from.substring(5, 7)) - 1,
                Integer.parseInt(from.substring(8, 10)));
        int month = day.get(Calendar.MONTH);
        while (day.get(Calendar.MONTH) == month) {
            int date = day.get(Calendar.DAY_OF_MONTH);
            // Availability comes from the day number alone, never from bookings. The 20th gives
            // "2", the 15th "3" and the 16th "1". The d2 value is 2 plus date/10 % 5, so the 9th
            // gives 2, the 15th 3 and the 31st 5.
            String status = date % 10 == 0 ? "2" : date % 10 == 5 ? "3" : "1";
            list.put(new JSONObject().put("d0", String.format(Locale.US, "%tF", day)).put("d1", status)
                    .put("d2", String.valueOf(2 + date / 10 % 5)).put("d3", ""));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * The packages of a date: on each seventh day of a month none is free.
     */
    private JSONArray packages(String date) throws JSONException {
        // A date string that is not ten characters long, such as the empty one reserveView passes
        // when no date is left, also leaves every package with d4 "0".
        boolean free = date.length() == 10 && Integer.parseInt(date.substring(8)) % 7 != 0;
        JSONArray list = new JSONArray();
        JSONArray packages = catalogue.getJSONArray("packages");
        for (int i = 0; i < packages.length(); i++) {
            JSONObject item = packages.getJSONObject(i);
            list.put(new JSONObject().put("d0", item.getString("id")).put("d1", encode(item.getString("name")))
                    .put("d2", encode(item.getString("text"))).put("d3", item.getString("price"))
                    .put("d4", free ? "1" : "0"));
        }
        return list;
    }

    /**
     * c208: 201 for a date that is not free, 208 for a package that can't be had that day.
     */
    private JSONObject createOrder(String uid, JSONObject body) throws JSONException {
        String date = body.optString("d1");
        JSONObject day = null;
        JSONArray month = date.length() == 10 ? dates(date) : new JSONArray();
        // Only the first entry of dates(date), the requested day itself, is checked. A booking
        // never reduces availability, so the same day and package can be booked again and again.
        if (month.length() > 0 && "1".equals(month.getJSONObject(0).getString("d1"))) {
            day = month.getJSONObject(0);
        }
        if (day == null || catalogueItem("ships", body.optString("d0")) == null) {
            return envelope("201");
        }
        JSONArray packages = packages(date);
        for (int i = 0; i < packages.length(); i++) {
            JSONObject item = packages.getJSONObject(i);
            if (item.getString("d0").equals(body.optString("d2")) && "1".equals(item.getString("d4"))) {
                List<JSONObject> list = orders.computeIfAbsent(uid, key -> new CopyOnWriteArrayList<JSONObject>());
                JSONObject order = new JSONObject().put("id", "o" + (1000 + random.nextInt(9000)) + list.size())
                        .put("number", "HB" + System.currentTimeMillis() % 100000000 + list.size())
                        .put("ship", body.optString("d0")).put("date", date).put("package", item.getString("d0"))
                        .put("packageName", decode(item.getString("d1"))).put("price", item.getString("d3"))
                        .put("state", "0").put("payWay", "0").put("travellers", new JSONArray().put(uid))
                        .put("time", String.format(Locale.US, "%tF %<tR", Calendar.getInstance()));
                list.add(order);
                JSONArray items = new JSONArray().put(new JSONObject().put("d0", order.getString("id"))
                        .put("d1", item.getString("d1")));
                return envelope("200").put("d1", order.getString("id")).put("d2", "").put("d3", items);
            }
        }
        return envelope("208");
    }

    /**
     * The orders the user travels on: their own and those they were invited to.
     */
    private List<JSONObject> ordersOf(String uid) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (List<JSONObject> orders : this.orders.values()) {
            for (JSONObject order : orders) {
                if (order.getJSONArray("travellers").toString().contains("\"" + uid + "\"")) {
                    list.add(order);
                }
            }
        }
        return list;
    }

    /**
     * "1" for the user who booked the order, "2" for a companion.
     */
    private static String personKind(String uid, JSONObject order) throws JSONException {
        return order.getJSONArray("travellers").getString(0).equals(uid) ? "1" : "2";
    }

    private JSONObject order(String uid, String id) throws JSONException {
        for (JSONObject order : ordersOf(uid)) {
            if (order.getString("id").equals(id)) {
                return order;
            }
        }
        return null;
    }

    /**
     * A list the user keeps (templates, invoices, records, cards), made on first use.
     */
    private JSONArray list(String uid, String name) throws JSONException {
        JSONObject user = users.get(uid);
        if (user == null) {
            return new JSONArray();
        }
        if (!user.has(name)) {
            user.put(name, new JSONArray());
        }
        return user.getJSONArray(name);
    }

    /**
     * Where the item with this id stands in the list, or -1.
     */
    private static int indexIn(JSONArray items, String id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject itemIn(JSONArray items, String id) throws JSONException {
        int index = indexIn(items, id);
        return index < 0 ? null : items.getJSONObject(index);
    }

    private JSONObject removeIn(JSONArray items, String id) throws JSONException {
        int index = indexIn(items, id);
        if (index < 0) {
            return envelope("202");
        }
        items.remove(index);
        return envelope("200");
    }

    private int balanceOf(String uid) {
        return Integer.parseInt(users.get(uid).optString("balance", "0"));
    }

    /**
     * c302: the user's hot-event orders (type "1"), then their trips, newest first; 201 for none. An order is unpaid ("0") until paid
     * ("3"); a trip that has taken place is done ("4").
     */
    private JSONObject travels(String uid) throws JSONException {
        List<JSONObject> orders = ordersOf(uid);
        JSONArray events = list(uid, "eventOrders");
        if (orders.isEmpty() && events.length() == 0) {
            return envelope("201");
        }
        JSONArray list = new JSONArray();
        for (int i = events.length() - 1; i >= 0; i--) {
            JSONObject order = events.getJSONObject(i);
            String name = catalogueItem("events", order.getString("event")).getString("name");
            list.put(new JSONObject().put("d0", order.getString("id")).put("d1", order.getString("number"))
                    .put("d2", order.getString("time")).put("d3", encode(name)).put("d4", encode("")).put("d5", encode(""))
                    .put("d6", order.getString("amount")).put("d7", order.getString("state")).put("d8", "")
                    .put("d9", order.getString("event")).put("d10", "1").put("d11", order.getString("people"))
                    .put("d12", "1").put("d13", encode(name)));
        }
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.get(i);
            JSONObject ship = catalogueItem("ships", order.getString("ship"));
            list.put(new JSONObject().put("d0", order.getString("id")).put("d1", order.getString("number"))
                    .put("d2", order.getString("date")).put("d3", encode(ship.getString("name")))
                    .put("d4", encode(ship.getString("harbour"))).put("d5", encode(order.getString("packageName")))
                    .put("d6", order.getString("price")).put("d7", order.getString("state"))
                    .put("d8", pictureUrl(ship.getString("picture"))).put("d9", ship.getString("id"))
                    .put("d10", personKind(uid, order)).put("d11", String.valueOf(order.getJSONArray("travellers").length()))
                    .put("d12", "0").put("d13", encode("")));
        }
        return list(list);
    }

    private JSONObject orderDetails(String uid, JSONObject body) throws JSONException {
        JSONObject order = order(uid, body.optString("d0"));
        if (order == null) {
            return envelope("201");
        }
        JSONObject ship = catalogueItem("ships", order.getString("ship"));
        JSONObject user = users.get(uid);
        JSONArray travellers = new JSONArray();
        JSONArray uids = order.getJSONArray("travellers");
        for (int i = 0; i < uids.length(); i++) {
            JSONObject traveller = users.get(uids.getString(i));
            travellers.put(new JSONObject().put("d0", uids.getString(i)).put("d1", traveller.optString("avatar"))
                    .put("d2", traveller.optString("nickname")));
        }
        JSONObject reply = envelope("200");
        reply.put("d1", order.getString("id")).put("d2", order.getString("number"));
        reply.put("d3", pictureUrl(ship.getString("picture"))).put("d4", encode(ship.getString("name")));
        reply.put("d5", encode(ship.getString("harbour"))).put("d6", order.getString("payWay"));
        reply.put("d7", order.getString("date")).put("d8", encode(order.getString("packageName")));
        reply.put("d9", order.getString("state")).put("d10", "0").put("d11", order.getString("time"));
        reply.put("d12", "0").put("d13", order.getString("price")).put("d14", ship.getString("id"));
        reply.put("d15", personKind(uid, order)).put("d16", user.optString("idCardState", "0")).put("d17", user.optString("idCardPicture"));
        reply.put("d18", travellers).put("d19", "0".equals(order.getString("state")) ? "30" : "0");
        return reply;
    }

    private JSONObject removeTraveller(String uid, JSONObject body) throws JSONException {
        JSONObject order = order(uid, body.optString("d0"));
        JSONArray travellers = order == null ? new JSONArray() : order.getJSONArray("travellers");
        for (int i = 0; i < travellers.length(); i++) {
            if (travellers.getString(i).equals(body.optString("d1"))) {
                travellers.remove(i);
                return envelope("200");
            }
        }
        return envelope("202");
    }

    /**
     * c325: the summary of an unpaid order; d7 is its ship id.
     */
    private JSONObject launchPay(String uid, JSONObject body) throws JSONException {
        JSONObject order = order(uid, body.optString("d0"));
        if (order == null || !"0".equals(order.getString("state"))) {
            return envelope("202");
        }
        JSONObject ship = catalogueItem("ships", order.getString("ship"));
        JSONArray items = new JSONArray();
        items.put(new JSONObject().put("d0", "1").put("d1", encode(order.getString("packageName"))).put("d2", order.getString("price")));
        items.put(new JSONObject().put("d0", "2").put("d1", encode("账户余额")).put("d2", String.valueOf(balanceOf(uid))));
        JSONObject reply = envelope("200");
        reply.put("d1", order.getString("id")).put("d2", order.getString("number")).put("d3", order.getString("price"));
        reply.put("d4", encode(ship.getString("name"))).put("d5", order.getString("date"));
        reply.put("d6", encode(order.getString("packageName"))).put("d7", ship.getString("id"));
        reply.put("d8", "").put("d9", "").put("d10", "").put("d11", encode("")).put("d12", "");
        reply.put("d13", items).put("d14", encode(""));
        return reply;
    }

    /**
     * WeChat Pay expects d7 to be a signature computed over the other fields. Here it is the fixed
     * text "sign", the nonce is random, and the order only appears as "wx" plus its id. The
     * WXAPIFactory stub ignores the request it is sent.
     */
    private JSONObject weChatPay(String id) throws JSONException {
        return envelope("200").put("d1", "wxharbor").put("d2", String.valueOf(random.nextInt(1000000)))
                .put("d3", "Sign=WXPay").put("d4", "1900000109").put("d5", String.valueOf(System.currentTimeMillis() / 1000))
                .put("d6", "wx" + id).put("d7", "sign");
    }

    /**
     * c304: keeps the four scores and the text with the order.
     */
    private JSONObject evaluate(String uid, JSONObject body) throws JSONException {
        JSONObject order = order(uid, body.optString("d0"));
        if (order == null) {
            return envelope("500");
        }
        order.put("evaluation", new JSONObject().put("scores", body.optString("d2") + body.optString("d3")
                + body.optString("d4") + body.optString("d5")).put("text", decode(body.optString("d6"))));
        return envelope("200");
    }

    private static void paid(JSONObject order, String payWay) throws JSONException {
        order.put("state", "3").put("payWay", payWay);
    }

    /**
     * c503: 201 when the balance is short of the price.
     */
    private JSONObject balancePay(String uid, JSONObject body) throws JSONException {
        JSONObject order = order(uid, body.optString("d0"));
        if (order == null || !"0".equals(order.getString("state"))) {
            return envelope("202");
        }
        int price = Integer.parseInt(order.getString("price"));
        int balance = balanceOf(uid);
        if (balance < price) {
            return envelope("201");
        }
        users.get(uid).put("balance", String.valueOf(balance - price));
        list(uid, "records").put(new JSONObject().put("type", "2").put("number", order.getString("number"))
                .put("after", String.valueOf(balance - price)).put("amount", String.valueOf(price))
                .put("time", String.format(Locale.US, "%tF %<tR", Calendar.getInstance())));
        paid(order, "4");
        return envelope("200");
    }

    private JSONObject cardPay(String uid, JSONObject body) throws JSONException {
        JSONObject order = order(uid, body.optString("d0"));
        if (order == null || !"0".equals(order.getString("state"))) {
            return envelope("202");
        }
        JSONObject reply = removeIn(list(uid, "bonusCards"), body.optString("d1"));
        if ("200".equals(reply.getString("d0"))) {
            paid(order, "5");
        }
        return reply;
    }

    private JSONObject balance(String uid) throws JSONException {
        if (!users.containsKey(uid)) {
            return envelope("201");
        }
        JSONArray list = new JSONArray();
        JSONArray records = list(uid, "records");
        for (int i = records.length() - 1; i >= 0; i--) {
            JSONObject record = records.getJSONObject(i);
            list.put(new JSONObject().put("d0", record.getString("type")).put("d1", record.getString("number"))
                    .put("d2", record.getString("after")).put("d3", record.getString("amount")).put("d4", record.getString("time")));
        }
        return envelope("200").put("d1", String.valueOf(balanceOf(uid))).put("d2", list);
    }

    private JSONObject bonusCards(String uid) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray cards = list(uid, "bonusCards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            list.put(new JSONObject().put("d0", card.getString("id")).put("d1", card.getString("type"))
                    .put("d2", card.getString("price")).put("d3", encode(card.getString("shop")))
                    .put("d4", card.getString("time")).put("d5", encode(card.getString("explanation"))));
        }
        return list(list);
    }

    /**
     * Gives the user a discount card, as c314 lists it.
     */
    public void addBonusCard(String uid, String id, String price, String shop, String explanation) throws JSONException {
        // Every card gets the same fixed expiry and type "1", whatever the catalogue code or test
        // asks for.
        list(uid, "bonusCards").put(new JSONObject().put("id", id).put("type", "1").put("price", price).put("shop", shop)
                .put("time", "2027-06-30").put("explanation", explanation));
    }

    private JSONObject reserveResult(String uid) throws JSONException {
        JSONObject manager = catalogue.getJSONObject("manager");
        JSONObject user = users.get(uid);
        return envelope("200").put("d1", pictureUrl(manager.getString("picture"))).put("d2", manager.getString("name"))
                .put("d3", manager.getString("title")).put("d4", manager.getString("phone"))
                .put("d5", user == null ? "" : user.optString("idCardPicture"))
                .put("d6", user == null ? "0" : user.optString("idCardState", "0"));
    }

    /**
     * c211: the three prizes of the catalogue, one of them won.
     */
    private JSONObject luckyDraw() throws JSONException {
        JSONArray prizes = catalogue.getJSONArray("prizes");
        // The winner is drawn at random on each call, with no user, stock or earlier draw taken
        // into account.
        int won = random.nextInt(prizes.length());
        JSONArray list = new JSONArray();
        for (int i = 0; i < prizes.length(); i++) {
            list.put(new JSONObject().put("d0", prizes.getJSONObject(i).getString("name"))
                    .put("d1", pictureUrl(prizes.getJSONObject(i).getString("picture"))).put("d2", i == won ? "1" : "0"));
        }
        return list(list);
    }

    private JSONObject catalogueItem(String list, String id) throws JSONException {
        return itemIn(catalogue.getJSONArray(list), id);
    }

    private static String now() {
        return String.format(Locale.US, "%tF %<tT", Calendar.getInstance());
    }

    /**
     * c702: d0 treasures from offset d2; 201 past the end.
     */
    private JSONObject treasures(JSONObject body) throws JSONException {
        JSONArray treasures = catalogue.getJSONArray("treasures");
        int from = Integer.parseInt(body.optString("d2", "0"));
        if (from >= treasures.length()) {
            return envelope("201");
        }
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(treasures.length(), from + count(body)); i++) {
            JSONObject treasure = treasures.getJSONObject(i);
            list.put(new JSONObject().put("d0", treasure.getString("code")).put("d1", treasure.getString("id"))
                    .put("d2", encode(treasure.getString("name"))).put("d3", pictureUrl(treasure.getString("picture")))
                    .put("d4", treasure.getString("total")).put("d5", treasure.getString("remaining"))
                    .put("d6", treasure.getString("code") + treasure.getString("issue")).put("d7", treasure.getString("start")));
        }
        return list(list).put("d2", String.valueOf(from + list.length()));
    }

    private JSONArray records(JSONObject treasure) throws JSONException {
        if (!treasure.has("records")) {
            treasure.put("records", new JSONArray());
        }
        return treasure.getJSONArray("records");
    }

    private JSONObject treasureDetail(JSONObject body) throws JSONException {
        JSONObject treasure = catalogueItem("treasures", body.optString("d0"));
        if (treasure == null) {
            return envelope("201");
        }
        JSONArray records = records(treasure);
        JSONArray first = new JSONArray();
        for (int i = records.length() - 1; i >= Math.max(0, records.length() - 10); i--) {
            first.put(records.getJSONObject(i));
        }
        return envelope("200").put("d1", treasure.getString("id")).put("d2", encode(treasure.getString("name")))
                .put("d3", pictureUrl(treasure.getString("picture"))).put("d4", treasure.getString("issue"))
                .put("d5", treasure.getString("total")).put("d6", treasure.getString("remaining"))
                .put("d7", treasure.getString("start")).put("d8", treasure.getString("price"))
                .put("d9", pictures(treasure.getJSONArray("pictures"))).put("d10", first);
    }

    /**
     * c704: the buy records older than index d2, newest first.
     */
    private JSONObject treasureRecords(JSONObject body) throws JSONException {
        JSONObject treasure = catalogueItem("treasures", body.optString("d3"));
        if (treasure == null) {
            return envelope("201");
        }
        JSONArray records = records(treasure);
        int before = Integer.parseInt(body.optString("d2", "0"));
        JSONArray page = new JSONArray();
        for (int i = Math.min(before, records.length()) - 2; i >= 0 && page.length() < count(body); i--) {
            page.put(records.getJSONObject(i));
        }
        return page.length() == 0 ? envelope("201") : list(page);
    }

    private JSONObject treasurePictures(JSONObject body) throws JSONException {
        JSONObject treasure = catalogueItem("treasures", body.optString("d0"));
        return treasure == null ? envelope("201") : list(pictures(treasure.getJSONArray("pictures")));
    }

    /**
     * c705: an unpaid order of d1 shares; 201 when fewer are left, 202 when none is.
     */
    private JSONObject treasureOrder(String uid, JSONObject body) throws JSONException {
        JSONObject treasure = catalogueItem("treasures", body.optString("d0"));
        int quantity = Integer.parseInt(body.optString("d1", "0"));
        if (treasure == null || !users.containsKey(uid)) {
            return envelope("500");
        }
        int remaining = Integer.parseInt(treasure.getString("remaining"));
        if (remaining == 0) {
            return envelope("202");
        }
        if (quantity > remaining) {
            return envelope("201").put("d1", String.valueOf(remaining));
        }
        JSONArray orders = list(uid, "treasureOrders");
        JSONObject order = new JSONObject().put("id", "y" + (1000 + random.nextInt(9000)) + orders.length())
                .put("number", "YY" + System.currentTimeMillis() % 100000000).put("treasure", treasure.getString("id"))
                .put("quantity", quantity).put("state", "0").put("numbers", "");
        orders.put(order);
        return envelope("200").put("d1", String.valueOf(remaining)).put("d2", order.getString("id"))
                .put("d3", order.getString("number")).put("d4", String.valueOf(balanceOf(uid)));
    }

    /**
     * c708: pays the shares from the balance and gives them their numbers.
     */
    private JSONObject payTreasure(String uid, JSONObject body) throws JSONException {
        JSONObject order = itemIn(list(uid, "treasureOrders"), body.optString("d0"));
        if (order == null || !"0".equals(order.getString("state"))) {
            return envelope("202");
        }
        JSONObject treasure = catalogueItem("treasures", order.getString("treasure"));
        int quantity = order.getInt("quantity");
        int remaining = Integer.parseInt(treasure.getString("remaining"));
        int amount = quantity * Integer.parseInt(treasure.getString("price"));
        if (quantity > remaining) {
            return envelope("202");
        }
        if (balanceOf(uid) < amount) {
            return envelope("201");
        }
        users.get(uid).put("balance", String.valueOf(balanceOf(uid) - amount));
        int sold = Integer.parseInt(treasure.getString("total")) - remaining;
        StringBuilder numbers = new StringBuilder();
        for (int i = 1; i <= quantity; i++) {
            numbers.append(numbers.length() == 0 ? "" : ",").append(10000000 + sold + i);
        }
        treasure.put("remaining", String.valueOf(remaining - quantity));
        JSONArray records = records(treasure);
        String phone = users.get(uid).optString("phone");
        records.put(new JSONObject().put("d0", String.valueOf(records.length() + 1))
                .put("d1", phone.substring(0, 3) + "****" + phone.substring(7)).put("d2", String.valueOf(quantity))
                .put("d3", now()).put("d4", users.get(uid).optString("avatar")));
        order.put("state", "1").put("numbers", numbers.toString()).put("time", now());
        return envelope("200");
    }

    private JSONObject treasurePaid(String uid, JSONObject body) throws JSONException {
        JSONObject order = itemIn(list(uid, "treasureOrders"), body.optString("d0"));
        if (order == null || !"1".equals(order.getString("state"))) {
            return envelope("202");
        }
        JSONObject treasure = catalogueItem("treasures", order.getString("treasure"));
        return envelope("200").put("d1", encode(treasure.getString("name"))).put("d2", treasure.getString("issue"))
                .put("d3", order.getString("numbers")).put("d4", String.valueOf(order.getInt("quantity")))
                .put("d5", users.get(uid).optString("contact").isEmpty() ? "0" : "1");
    }

    /**
     * c710: the user's paid orders of shares (d5 how many), all (d0 "0"), ongoing ("1") or announced ("2"),
     * d1 at a time from offset d3. A treasure with no share left is announced: its lucky number
     * is the first share sold.
     */
    private JSONObject treasureResults(String uid, JSONObject body) throws JSONException {
        List<JSONObject> mine = new ArrayList<JSONObject>();
        JSONArray orders = list(uid, "treasureOrders");
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            JSONObject treasure = catalogueItem("treasures", order.getString("treasure"));
            boolean announced = "0".equals(treasure.getString("remaining"));
            String kind = body.optString("d0", "0");
            if ("1".equals(order.getString("state")) && ("0".equals(kind) || kind.equals(announced ? "2" : "1"))) {
                JSONArray records = records(treasure);
                // No draw takes place. An announced treasure always shows 10000001, the first
                // share sold, as its lucky number, and the first buy record's masked phone as the
                // winner.
                mine.add(new JSONObject().put("d0", order.getString("id")).put("d1", encode(treasure.getString("name")))
                        .put("d2", treasure.getString("issue")).put("d3", treasure.getString("total"))
                        .put("d4", treasure.getString("remaining")).put("d5", String.valueOf(order.getInt("quantity")))
                        .put("d6", order.getString("numbers"))
                        .put("d7", announced ? records.getJSONObject(0).getString("d1") : "")
                        .put("d8", announced ? "10000001" : "").put("d9", order.getString("time")));
            }
        }
        int from = Integer.parseInt(body.optString("d3", "0"));
        int size = Integer.parseInt(body.optString("d1", "10"));
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(mine.size(), from + size); i++) {
            page.put(mine.get(i));
        }
        return page.length() == 0 ? envelope("201") : list(page).put("d2", String.valueOf(from + page.length()));
    }

    private JSONObject eventDetail(JSONObject body) throws JSONException {
        JSONObject event = catalogueItem("events", body.optString("d0"));
        if (event == null) {
            return envelope("201");
        }
        return envelope("200").put("d1", event.getString("id")).put("d2", encode(event.getString("name")))
                .put("d3", event.getString("max")).put("d4", event.getString("price"));
    }

    /**
     * c801: an unpaid order of d1 people for the event; 201 while another is unpaid.
     */
    private JSONObject eventOrder(String uid, JSONObject body) throws JSONException {
        JSONObject event = catalogueItem("events", body.optString("d0"));
        if (event == null || !users.containsKey(uid)) {
            return envelope("500");
        }
        JSONArray orders = list(uid, "eventOrders");
        for (int i = 0; i < orders.length(); i++) {
            if ("0".equals(orders.getJSONObject(i).getString("state"))) {
                return envelope("201");
            }
        }
        int people = Integer.parseInt(body.optString("d1", "1"));
        JSONObject order = new JSONObject().put("id", "e" + (1000 + random.nextInt(9000)) + orders.length())
                .put("number", "HE" + System.currentTimeMillis() % 100000000).put("event", event.getString("id"))
                .put("people", String.valueOf(people)).put("state", "0").put("payWay", "0").put("time", now())
                .put("amount", String.valueOf(people * Integer.parseInt(event.getString("price"))));
        orders.put(order);
        return envelope("200").put("d1", order.getString("id")).put("d2", event.getString("name"))
                .put("d3", order.getString("amount"));
    }

    private JSONObject eventOrderDetail(String uid, JSONObject body) throws JSONException {
        JSONObject order = itemIn(list(uid, "eventOrders"), body.optString("d0"));
        if (order == null) {
            return envelope("201");
        }
        JSONObject event = catalogueItem("events", order.getString("event"));
        return envelope("200").put("d1", order.getString("id")).put("d2", order.getString("number"))
                .put("d3", encode(event.getString("name"))).put("d4", order.getString("people"))
                .put("d5", order.getString("payWay")).put("d6", order.getString("state"))
                .put("d7", "0".equals(order.getString("state")) ? "0" : order.getString("amount"))
                .put("d8", order.getString("amount")).put("d9", order.getString("time"))
                .put("d10", "15").put("d11", String.valueOf(balanceOf(uid))).put("d12", "0").put("d13", "0")
                .put("d14", event.getString("id"));
    }

    private JSONObject payEvent(String uid, JSONObject body) throws JSONException {
        JSONObject order = itemIn(list(uid, "eventOrders"), body.optString("d0"));
        if (order == null || !"0".equals(order.getString("state"))) {
            return envelope("202");
        }
        int amount = Integer.parseInt(order.getString("amount"));
        if (balanceOf(uid) < amount) {
            return envelope("201");
        }
        users.get(uid).put("balance", String.valueOf(balanceOf(uid) - amount));
        order.put("state", "3").put("payWay", "4");
        return envelope("200");
    }

    /**
     * What the paid orders come to, less what invoices have taken.
     */
    private int invoiceable(String uid) throws JSONException {
        int total = 0;
        for (JSONObject order : getOrders(uid)) {
            if ("3".equals(order.getString("state")) || "4".equals(order.getString("state"))) {
                total += Integer.parseInt(order.getString("price"));
            }
        }
        JSONArray invoices = list(uid, "invoices");
        for (int i = 0; i < invoices.length(); i++) {
            total -= Integer.parseInt(invoices.getJSONObject(i).getString("total"));
        }
        return total;
    }

    private static final String[] TEMPLATE_FIELDS = {"title", "contact", "phone", "postCode", "region", "address"};

    private JSONObject templateReply(JSONObject template, int first) throws JSONException {
        JSONObject item = new JSONObject();
        for (int i = 0; i < TEMPLATE_FIELDS.length; i++) {
            String value = template.getString(TEMPLATE_FIELDS[i]);
            item.put("d" + (first + i), i == 0 || i == 1 || i == 5 ? encode(value) : value);
        }
        return item.put("d" + (first + 6), template.getString("type"));
    }

    private JSONObject defaultTemplate(String uid) throws JSONException {
        JSONArray templates = list(uid, "templates");
        for (int i = 0; i < templates.length(); i++) {
            if ("1".equals(templates.getJSONObject(i).optString("default"))) {
                return templateReply(templates.getJSONObject(i), 2).put("d0", "200").put("d99", encode(""))
                        .put("d1", templates.getJSONObject(i).getString("id"));
            }
        }
        return envelope("201");
    }

    private JSONObject templates(String uid) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray templates = list(uid, "templates");
        for (int i = 0; i < templates.length(); i++) {
            JSONObject template = templates.getJSONObject(i);
            list.put(templateReply(template, 1).put("d0", template.getString("id"))
                    .put("d8", template.optString("default", "0")));
        }
        return templates.length() == 0 ? envelope("201") : list(list);
    }

    /**
     * c309 adds a template (the first one becomes the default); c322 updates one by its id (d0),
     * its fields one key later.
     */
    private JSONObject saveTemplate(String uid, JSONObject body, boolean update) throws JSONException {
        JSONArray templates = list(uid, "templates");
        int first = update ? 1 : 0;
        JSONObject template = null;
        if (update) {
            for (int i = 0; i < templates.length(); i++) {
                if (templates.getJSONObject(i).getString("id").equals(body.optString("d0"))) {
                    template = templates.getJSONObject(i);
                }
            }
            if (template == null) {
                return envelope("202");
            }
        } else {
            template = new JSONObject().put("id", "t" + (1000 + random.nextInt(9000)))
                    .put("default", templates.length() == 0 ? "1" : "0");
            templates.put(template);
        }
        for (int i = 0; i < TEMPLATE_FIELDS.length; i++) {
            String value = body.optString("d" + (first + i));
            template.put(TEMPLATE_FIELDS[i], i == 0 || i == 1 || i == 5 ? decode(value) : value);
        }
        template.put("type", body.optString("d" + (first + 6)));
        if (update && body.has("d8")) {
            template.put("default", body.getString("d8"));
        }
        return envelope("200").put("d1", template.getString("id"));
    }

    /**
     * c310: an invoice of at most the invoiceable amount, with the paid trips as its journeys.
     */
    private JSONObject submitInvoice(String uid, JSONObject body) throws JSONException {
        int amount = Integer.parseInt(body.optString("d0", "0"));
        if (amount <= 0 || amount > invoiceable(uid) || decode(body.optString("d1")).isEmpty()) {
            return envelope("201");
        }
        JSONObject invoice = new JSONObject().put("id", "i" + (1000 + random.nextInt(9000)))
                .put("total", String.valueOf(amount)).put("type", body.optString("d8")).put("status", "1")
                .put("title", decode(body.optString("d1")));
        list(uid, "invoices").put(invoice);
        if ("1".equals(body.optString("d7"))) {
            JSONObject template = new JSONObject();
            for (int i = 0; i < TEMPLATE_FIELDS.length; i++) {
                template.put("d" + i, body.optString("d" + (i + 1)));
            }
            saveTemplate(uid, template.put("d6", body.optString("d8")), false);
        }
        return envelope("200");
    }

    private JSONObject invoices(String uid) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray invoices = list(uid, "invoices");
        for (int i = invoices.length() - 1; i >= 0; i--) {
            JSONObject invoice = invoices.getJSONObject(i);
            list.put(new JSONObject().put("d0", invoice.getString("id")).put("d1", invoice.getString("total"))
                    .put("d2", invoice.getString("type")).put("d3", invoice.getString("status")));
        }
        return invoices.length() == 0 ? envelope("201") : list(list);
    }

    private JSONObject invoiceDetail(String uid, JSONObject body) throws JSONException {
        JSONArray invoices = list(uid, "invoices");
        for (int i = 0; i < invoices.length(); i++) {
            JSONObject invoice = invoices.getJSONObject(i);
            if (invoice.getString("id").equals(body.optString("d0"))) {
                JSONArray journeys = new JSONArray();
                for (JSONObject order : getOrders(uid)) {
                    if (!"0".equals(order.getString("state"))) {
                        JSONObject ship = catalogueItem("ships", order.getString("ship"));
                        journeys.put(new JSONObject().put("d0", encode(ship.getString("harbour")))
                                .put("d1", encode(ship.getString("name"))).put("d2", order.getString("date")));
                    }
                }
                return envelope("200").put("d1", invoice.getString("status")).put("d2", invoice.getString("total"))
                        .put("d3", encode(invoice.getString("title"))).put("d4", invoice.getString("type"))
                        .put("d5", journeys);
            }
        }
        return envelope("201");
    }

    /**
     * c409: the share text of a source.
     */
    private JSONObject sharingContent(JSONObject body) throws JSONException {
        JSONObject share = catalogue.getJSONObject("shares").optJSONObject(body.optString("d0"));
        if (share == null) {
            return envelope("201");
        }
        JSONObject reply = envelope("200");
        reply.put("d1", encode(share.getString("title")));
        reply.put("d2", encode(share.getString("text")));
        reply.put("d3", pictureUrl(share.getString("picture")));
        reply.put("d4", pageUrl(share.getString("link")));
        return reply;
    }

    private JSONObject list(JSONArray items) throws JSONException {
        return envelope("200").put("d1", items);
    }

    private static int count(JSONObject body) {
        return Integer.parseInt(body.optString("d0", "10"));
    }

    private JSONObject envelope(String code) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("d0", code);
        reply.put("d99", encode(""));
        return reply;
    }

    private String pictureUrl(String name) {
        return baseUrl + PICTURES + name;
    }

    /**
     * A catalogue link names one of this server's pages; no link stays empty.
     */
    private String pageUrl(String name) {
        return name.isEmpty() ? "" : baseUrl + PAGES + name;
    }

    private static String decode(String text) {
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Picture URLs may carry an OSS size suffix such as "@50p".
     */
    private static String stripSuffix(String name) {
        int at = name.indexOf('@');
        return at < 0 ? name : name.substring(0, at);
    }

    /**
     * A plain 320x180 PNG in a colour taken from the picture's name.
     */
    private static byte[] picture(String name) throws IOException {
        int width = 320;
        int height = 180;
        // No stored picture is looked up: any name under pic/ gets a solid colour, each channel 64
        // plus seven bits of the name's hash (so 64 to 191). The @ suffix is dropped first so that
        // sized URLs of one picture share a colour.
        int rgb = stripSuffix(name).hashCode();
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (64 + ((rgb >> 16) & 0x7f));
            row[2 + x * 3] = (byte) (64 + ((rgb >> 8) & 0x7f));
            row[3 + x * 3] = (byte) (64 + (rgb & 0x7f));
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        writeInt(header, 0, width);
        writeInt(header, 4, height);
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] length = new byte[4];
        writeInt(length, 0, data.length);
        out.write(length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] sum = new byte[4];
        writeInt(sum, 0, (int) crc.getValue());
        out.write(sum);
    }

    private static void writeInt(byte[] target, int offset, int value) {
        target[offset] = (byte) (value >>> 24);
        target[offset + 1] = (byte) (value >>> 16);
        target[offset + 2] = (byte) (value >>> 8);
        target[offset + 3] = (byte) value;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
