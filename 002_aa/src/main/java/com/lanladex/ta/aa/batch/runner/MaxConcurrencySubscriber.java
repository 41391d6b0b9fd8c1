package com.lanladex.ta.aa.batch.runner;

/**
 * Implemented if the job identity wishes to support subscribing to a concurrency limit
 */
public interface MaxConcurrencySubscriber {
    int getMaxWorkers();
    /**
     * Receives the active slot count, which is kept apart from the getMaxWorkers ceiling.
     */
    void setAdjustedWorkers(int activeSlots);

    String getParameterName();

    String getAttributeName();
    String getAttributeValue();
}
