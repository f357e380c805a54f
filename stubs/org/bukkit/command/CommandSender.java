// Stand-in for Bukkit's API.
package org.bukkit.command;

public class CommandSender {
    protected final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public void sendMessage(String message) {
        // The message goes to standard output under the sender's name, with each § code and the
        // character after it removed.
        System.out.println(name + " sees: " + message.replaceAll("§.", ""));
    }
}
