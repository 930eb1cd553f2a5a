/*
 * Stand-in for the carrier's data-plan SDK (outside code that can't be had): a plan check's result.
 */
package dualsim.common;

public class OrderCheckResult {
    public final boolean isKingCard;

    public OrderCheckResult(boolean isKingCard) {
        this.isKingCard = isKingCard;
    }
}
