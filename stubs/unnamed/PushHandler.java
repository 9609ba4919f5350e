package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push SDK's message handler, which is not available here. It records the
 * contexts that reached it so a caller can see a message was handed on.
 */
public class PushHandler {
    private static PushHandler instance;
    public final List<Context> incoming = new ArrayList<>();
    public final List<Context> processed = new ArrayList<>();

    public static PushHandler getInstance() {
        if (instance == null) {
            instance = new PushHandler();
        }
        return instance;
    }

    public void handleIncoming(Context context) {
        incoming.add(context);
    }

    public void processPending(Context context) {
        processed.add(context);
    }
}
