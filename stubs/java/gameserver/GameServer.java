// Stand-in for the coin pusher's game server behind the string open_url (a game server, not rebuilt
// here): a plain HTTP server on this machine that keeps each user's balance.
//
// A request carries the operation's JSON after the first '=' of its query: user_id, proPrice,
// message, product_id. Message 1 inserts a coin: it takes proPrice from the balance, or answers
// status -1 when the balance is short. Messages 2 (swing) and 3 (push) answer status 0 and push out
// one coin for every three that lie on that machine; each coin pushed out is credited at proPrice.
// Every reply is {"status", "cionCount" (coins pushed out), "cost" (the balance after it)}.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
    private static final int COINS_PER_PUSH_OUT = 3;

    private final HttpServer server;
    private final int startingBalance;
    private final Map<String, Integer> balances = new HashMap<>();
    private final Map<String, Integer> coinsOnMachine = new HashMap<>();

    /** Listens on 127.0.0.1:port; a user seen for the first time starts with startingBalance. */
    public GameServer(int port, int startingBalance) throws IOException {
        this.startingBalance = startingBalance;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            String query = exchange.getRequestURI().getQuery();
            if (query == null || query.indexOf('=') < 0) {
                throw new JSONException("no operation");
            }
            body = operate(new JSONObject(query.substring(query.indexOf('=') + 1))).toString();
        } catch (JSONException e) {
            code = 400;
            body = e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized JSONObject operate(JSONObject request) throws JSONException {
        String user = request.getString("user_id");
        String machine = request.optString("product_id");
        int price = request.getInt("proPrice");
        int message = request.getInt("message");
        int balance = balances.containsKey(user) ? balances.get(user) : startingBalance;
        int onMachine = coinsOnMachine.containsKey(machine) ? coinsOnMachine.get(machine) : 0;
        int status = 0;
        int pushedOut = 0;
        if (message == 1) {
            if (balance < price) {
                status = -1;
            } else {
                balance -= price;
                onMachine++;
            }
        } else if (message == 2 || message == 3) {
            pushedOut = onMachine / COINS_PER_PUSH_OUT;
            onMachine -= pushedOut;
            balance += pushedOut * price;
        } else {
            throw new JSONException("unknown message " + message);
        }
        balances.put(user, balance);
        coinsOnMachine.put(machine, onMachine);
        return new JSONObject().put("status", status).put("cionCount", pushedOut).put("cost", balance);
    }
}
