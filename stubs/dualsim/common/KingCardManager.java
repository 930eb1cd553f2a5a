/*
 * Stand-in for the carrier's data-plan SDK (outside code that can't be had): it asks whether the
 * SIM has the carrier's free-video data plan. This machine has no SIM, so every check finishes
 * with a result that is not such a card.
 */
package dualsim.common;

import android.content.Context;

public class KingCardManager {
    private static final KingCardManager INSTANCE = new KingCardManager();

    public static KingCardManager getInstance() {
        return INSTANCE;
    }

    /** Checks the SIM's plan and hands the result to the callback. */
    public void checkOrderAuto(Context context, IKingCardInterface.CheckOrderCallback callback) {
        if (callback != null) {
            callback.onFinish(new OrderCheckResult(false));
        }
    }
}
