// Stand-in for Forge's CommandEvent, not the real class: only what the mod calls.
package net.minecraftforge.event;

import net.minecraft.command.ICommandSender;

public class CommandEvent {

    private final ICommandSender sender;
    private String[] parameters;

    public CommandEvent(ICommandSender sender, String[] parameters) {
        this.sender = sender;
        this.parameters = parameters;
    }

    public ICommandSender getSender() {
        return sender;
    }

    public String[] getParameters() {
        return parameters;
    }

    public void setParameters(String[] parameters) {
        this.parameters = parameters;
    }
}
