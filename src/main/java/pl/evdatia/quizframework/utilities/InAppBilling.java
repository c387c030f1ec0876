package pl.evdatia.quizframework.utilities;

/**
 * Mediator between game and the platform's store. Supplied by the launcher, which grants what is
 * paid for.
 */
public interface InAppBilling {
    /**
     * Starts the purchase of one of GameHelper.SHOP_ITEMS.
     */
    void purchase(String itemId);
}
