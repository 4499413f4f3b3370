// Stand-in for the host: loads the mod, then runs each input line as a console command.
import com.example.minishields.CommonEvents;
import com.example.minishields.MiniShields;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Constructs the mod, registers CommonEvents on a fresh bus, posts command registration, then
 * dispatches each stdin line, printing rejected commands' messages.
 */
public class ExampleServer {
    public static void main(String[] args) {
        new MiniShields();
        var gameBus = new IEventBus();
        gameBus.register(CommonEvents.class);
        var dispatcher = new CommandDispatcher<CommandSourceStack>();
        gameBus.post(new RegisterCommandsEvent(dispatcher));
        var console = new CommandSourceStack(new MinecraftServer(), 4, System.out::println);
        var in = new java.util.Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                dispatcher.execute(in.nextLine(), console);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
