package com.torrodex.shoppingguide.network;

/**
 * The calls made through ApiClient; each returns an io.reactivex.Observable and has a path of its own.
 */
public interface ApiService {
    // Each area adds its methods here, with the entity types it writes.
}
