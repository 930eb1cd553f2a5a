/*
 * Stand-in for the carrier's data-plan SDK (outside code that can't be had): the callback that a
 * plan check finishes with.
 */
package dualsim.common;

public interface IKingCardInterface {
    interface CheckOrderCallback {
        void onFinish(OrderCheckResult result);
    }
}
