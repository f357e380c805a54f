/*
 * Runs the plugin end to end inside the stub Server. Each test can write a config.yml, feeds
 * console lines such as kill, quit, op, wait and "<sender> /command" on standard input, and
 * compares everything printed. play joins a kill's two potion lines to its stack message and
 * shortens the message prefixes.
 */
package ro.dalsalin.yuuduelmomentum;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YuuDuelMomentumPluginTest {
    @TempDir
    Path dir;

    // Plays the lines; a kill reads "SPEED STRENGTH NAME STACK/MAX".
    String play(String config, String lines) throws Exception {
        if (config != null) {
            // Server puts the data folder at dir plus the name in plugin.yml, so this file is read
            // only when that name is YuuDuelMomentum.
            Files.writeString(Files.createDirectories(dir.resolve("YuuDuelMomentum")).resolve("config.yml"), config);
        }
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(lines.getBytes()));
        System.setOut(new PrintStream(seen));
        Server.main(new String[] {dir.toString()});
        // For example, "A gets: SPEED 1 …" and "A gets: INCREASE_DAMAGE 0 …" followed by "A sees:
        // [DuelMomentum] Momentum stack: 3/8" become "10 A 3/8". The backreference requires both
        // effect lines to name the same player.
        return seen.toString().replaceAll("(\\w+) gets: SPEED (\\d) for 160 ticks\n\\1 gets: INCREASE_DAMAGE (\\d) for 160 ticks\n", "$2$3 ")
                .replace(" sees: [DuelMomentum] Momentum stack:", "").replace(" sees: [DuelMomentum]", ":");
    }

    @Test
    void killsBuildStacksWithinTheWindow() throws Exception {
        // The killerless death and the self-kill print nothing, the stack stops at 8/8, and a kill
        // two seconds later starts again at 1.
        assertEquals("00 A 1/8\n00 A 2/8\n10 A 3/8\n11 A 4/8\n21 A 5/8\n21 A 6/8\n22 A 7/8\n22 A 8/8\n22 A 8/8\n00 A 1/8\n",
                play("chain-window-seconds: 1", "kill B\nkill A A\n" + "kill A B\n".repeat(9) + "wait 2\nkill A B"));
    }

    @Test
    void onlyOnlineStacksDecay() throws Exception {
        assertEquals("00 B 1/8\n00 A 1/8\n00 A 2/8\n00 A: Momentum decayed to 1.\nA: Momentum faded.\nB: Current stack: 1\n",
                play("decay-step-seconds: 1", "kill B C\nquit B\nkill A C\nkill A C\nwait 2\nB /duelmomentum"));
    }

    @Test
    void commandsShowResetAndReload() throws Exception {
        assertEquals("00 A 1/8\nA: Current stack: 1\nA: Momentum reset.\nA: Current stack: 0\nA: No permission.\nA: Config reloaded.\n"
                + "A: Usage: /duelmomentum [status|reset|reload]\nconsole: Only players can use this command.\n",
                play(null, "kill A B\nA /duelmomentum\nA /duelmomentum reset\nA /duelmomentum status\nA /duelmomentum reload\nop A\n"
                        + "A /duelmomentum reload\nA /duelmomentum what\nconsole /duelmomentum"));
    }
}
