package com.lanladex.ta.aa.batch.runner;

/**
 * Class that manages user provided maximum concurrency configurations.
 */
public abstract class MaxConcurrencyWatchedTask implements WatchedTask, MaxConcurrencySubscriber {
    protected int maxConcurrency;
    protected String hostName;
    /**
     * Defaults to one local worker until setMaxWorkers is called.
     */
    protected int maxWorkers = 1;
    protected int nodeConcurrency;

    /**
     * Constructor
     *
     * @param maxConcurrency Maximum concurrency cluster-wide
     * @param hostName   Host associated to this configuration
     */
    public MaxConcurrencyWatchedTask(int maxConcurrency, String hostName) {
        setMaxConcurrency(maxConcurrency);
        setHostName(hostName);
    }

    public void setMaxConcurrency(int maxConcurrency) {
        this.maxConcurrency = maxConcurrency;
    }

    public int getMaxConcurrency() {
        return maxConcurrency;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setMaxWorkers(int maxWorkers) {
        this.maxWorkers = maxWorkers;
    }

    /**
     * Returns workers on the local node
     *
     * @return int
     */
    @Override
    public int getMaxWorkers() {
        return maxWorkers;
    }

    @Override
    public void setAdjustedWorkers(int activeSlots) {
        // Adjusted slots go into nodeConcurrency; maxWorkers is left unchanged.
        setNodeConcurrency(activeSlots);
    }

    public void setNodeConcurrency(int nodeConcurrency) {
        this.nodeConcurrency = nodeConcurrency;
    }

    public int getNodeConcurrency() {
        return nodeConcurrency;
    }

    @Override
    public String getParameterName() {
        return getName();
    }

    @Override
    public String getAttributeName() {
        return "maxDistributedConcurrency";
    }
    @Override
    public String getAttributeValue() {
        // Pairs with the fixed attribute name "maxDistributedConcurrency", with this task's host
        // as the value.
        return hostName;
    }

    /**
     * Returns the time in milliseconds to wait between polls for reassessing available active slots
     * @return <p>long with a default of 105000 milliseconds
     * @see #getSlotEntryAge
     */
    public long getPollInterval() {
        // At 105000 ms per poll, a 240000 ms slot entry spans about 2.3 polls before it ages out.
        // Keep this interval below getSlotEntryAge.
        return BatchJobServlet.DMC_POLL_INTERVAL;
    }

    /**
     * Returns the age in milliseconds of a slot reservation entry.
     * @return <p>long with a default of 240000 milliseconds or 4 minutes
     */
    public long getSlotEntryAge() {
        return BatchJobServlet.DMC_SLOT_ENTRY_AGE;
    }
}
