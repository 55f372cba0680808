/*
 * Stand-in for the Minecraft server: its console program. It loads plugins/*.jar from the working
 * folder, ticks 20 times a second on one server thread, and reads standard input line by line:
 *   join NAME | quit NAME | op NAME | perm NAME NODE | chat NAME TEXT | click NAME SLOT | close NAME
 *   wait SECONDS | anything else: a console command.
 * End of input stops the server.
 */
package stubs.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public class Console {

    private static final String END = "\u0000end";

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        Bukkit.setServer(server);
        server.loadPlugins();
        server.print("Done! Type join, quit, op, perm, chat, click, close, wait, or a console command.");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.put(line.trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(END);
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();

        // A "wait" line holds the lines after it back while the server ticks on.
        long resumeAt = 0;
        while (true) {
            long start = System.currentTimeMillis();
            for (String line; start >= resumeAt && (line = lines.poll()) != null; ) {
                if (line.equals(END)) {
                    server.getScheduler().awaitAsync();
                    server.getScheduler().tick();
                    server.stop();
                    System.exit(0);
                }
                if (line.startsWith("wait ")) {
                    resumeAt = start + (long) (Double.parseDouble(line.substring(5).trim()) * 1000);
                } else {
                    handle(server, line);
                }
            }
            server.getScheduler().tick();
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
    }

    /** Runs one console line on the server thread. */
    public static void handle(Server server, String line) {
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split(" ", 3);
        String verb = words[0].toLowerCase();
        if (verb.equals("join") && words.length == 2) {
            server.join(words[1]);
        } else if (verb.equals("quit") && words.length == 2) {
            server.quit(words[1]);
        } else if (verb.equals("op") && words.length == 2) {
            server.op(words[1]);
        } else if (verb.equals("perm") && words.length == 3) {
            server.permit(words[1], words[2]);
        } else if (verb.equals("chat") && words.length == 3) {
            server.chat(words[1], words[2]);
        } else if (verb.equals("click") && words.length == 3) {
            server.click(words[1], Integer.parseInt(words[2].trim()));
        } else if (verb.equals("close") && words.length == 2) {
            server.close(words[1]);
        } else {
            server.console(line);
        }
    }
}
