// Stand-in for the app's score server: a small socket.io server (netty-socketio) that answers the
// app's events from data loaded from a JSON file and, on a line typed to it ("<event> <JSON
// array>"), updates that data and pushes the event to every client.
package scoreserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelOption;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final Map<String, Object> data;
    private final SocketIOServer server;

    /**
     * Loads the data file (sections imeidata, adsdata, adssettingdata, matchdata, disconnect) and
     * serves it on this machine at the given port.
     */
    @SuppressWarnings("unchecked")
    public ScoreServer(File dataFile, int port) throws IOException {
        data = JSON.readValue(dataFile, Map.class);
        Configuration config = new Configuration();
        config.setHostname("localhost");
        config.setPort(port);
        server = new SocketIOServer(config) {
            @Override
            protected void applyConnectionOptions(ServerBootstrap bootstrap) {
                super.applyConnectionOptions(bootstrap);
                // a restarted server binds its port again at once
                bootstrap.option(ChannelOption.SO_REUSEADDR, true);
            }
        };
        // "get all data" answers one array whose first element holds every section.
        answer("get all data", null);
        answer("get imei", "imeidata");
        answer("get all active ads", "adsdata");
        answer("get all ads setting", "adssettingdata");
        answer("get match data", "matchdata");
    }

    private void answer(String event, final String section) {
        server.addEventListener(event, Object.class, new DataListener<Object>() {
            @Override
            public void onData(SocketIOClient client, Object ignored, AckRequest ackRequest) {
                synchronized (ScoreServer.this) {
                    ackRequest.sendAckData(section == null ? Collections.singletonList(data) : data.get(section));
                }
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /**
     * Updates the data for a pushed event and sends it to every client: "match data", "ads data"
     * and "ads setting data" replace their section; "live score" merges each entry into the match
     * of the same _id and pushes the merged matches.
     */
    @SuppressWarnings("unchecked")
    public synchronized void push(String event, String jsonArray) throws IOException {
        List<Object> entries = JSON.readValue(jsonArray, List.class);
        switch (event) {
            case "match data":
                data.put("matchdata", entries);
                break;
            case "ads data":
                data.put("adsdata", entries);
                break;
            case "ads setting data":
                data.put("adssettingdata", entries);
                break;
            case "live score":
                for (int i = 0; i < entries.size(); i++) {
                    Map<String, Object> update = (Map<String, Object>) entries.get(i);
                    for (Object match : (List<Object>) data.get("matchdata")) {
                        Map<String, Object> stored = (Map<String, Object>) match;
                        if (stored.get("_id") != null && stored.get("_id").equals(update.get("_id"))) {
                            stored.putAll(update);
                            entries.set(i, stored);
                        }
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("no such push: " + event);
        }
        server.getBroadcastOperations().sendEvent(event, entries);
    }

    /**
     * Arguments: the data file, then the port (3000 unless given). Each line read afterwards is an
     * event name and a JSON array, as in: live score [{"_id": "m1", "teamRun": "120"}]
     */
    public static void main(String[] args) throws IOException {
        ScoreServer scoreServer = new ScoreServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 3000);
        scoreServer.start();
        System.out.println("score server ready; type an event and a JSON array");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            int start = line.indexOf('[');
            if (start < 0) {
                System.out.println("expected: <event> <JSON array>");
                continue;
            }
            try {
                scoreServer.push(line.substring(0, start).trim(), line.substring(start));
                System.out.println("pushed " + line.substring(0, start).trim());
            } catch (IOException | RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
        // With its input closed the server goes on serving until it is stopped.
    }
}
