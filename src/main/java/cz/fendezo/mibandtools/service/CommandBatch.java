/*
 * Collects commands into a list in the order they are added, and the session runs them in that
 * order. The constructor seeds the list, and the other methods append to it; queueIf appends only
 * when its condition holds.
 */
package cz.fendezo.mibandtools.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Commands run one after another, in the order they were added.
 */
public class CommandBatch {
    private final List<Command> commands = new ArrayList<>();

    public CommandBatch(Command... commands) {
        this.commands.addAll(Arrays.asList(commands));
    }

    public CommandBatch sendCommand(Command command) {
        commands.add(command);
        return this;
    }

    public CommandBatch queueIf(boolean condition, Command command) {
        if (condition) {
            commands.add(command);
        }
        return this;
    }

    public void setVibration(Command vibration) {
        commands.add(vibration);
    }

    public void sendPacket(boolean chunked, int type, byte[] payload) {
        commands.add(new RawCommand(chunked, type, payload));
    }

    public List<Command> getCommands() {
        // Returns the live list, not a copy.
        return commands;
    }
}
