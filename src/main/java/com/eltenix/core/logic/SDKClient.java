package com.eltenix.core.logic;

/**
 * The SDK's one instance: the user's storages and the network storage that decides what may be
 * recorded.
 */
public class SDKClient {
    private static SDKClient instance;
    private final UsersStorages usersStorages = new UsersStorages();
    private final NetworkStorage networkStorage = new NetworkStorage();

    public static synchronized SDKClient getInstance() {
        if (instance == null) {
            instance = new SDKClient();
        }
        return instance;
    }

    public UsersStorages getUsersStorages() {
        return usersStorages;
    }

    public NetworkStorage getNetworkStorage() {
        return networkStorage;
    }
}
