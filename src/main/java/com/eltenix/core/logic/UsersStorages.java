package com.eltenix.core.logic;

/**
 * What the SDK keeps for the current user: the session state and the metrics waiting to be sent.
 */
public class UsersStorages {
    private final DataStorage dataStorage = new DataStorage();
    private MetricsStorage metricsStorage = new MetricsStorage();

    public DataStorage getDataStorage() {
        return dataStorage;
    }

    public MetricsStorage getMetricsStorage() {
        return metricsStorage;
    }

    /**
     * Another user gets a storage of their own, which remembers the previous user.
     */
    public void setUserId(String userId) {
        String current = metricsStorage.getUserId();
        if (current != null && !current.equals(userId)) {
            metricsStorage = new MetricsStorage();
            metricsStorage.setPrevUserId(current);
        }
        metricsStorage.setUserId(userId);
    }
}
