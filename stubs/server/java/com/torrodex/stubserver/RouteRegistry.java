// Stand-in for the app's API servers: where each area's routes are registered.
package com.torrodex.stubserver;

/**
 * Registers every area's routes on the stand-in: one line per area, e.g. SignRoutes.register(server).
 */
final class RouteRegistry {

    static void registerAll(ApiServer server) {
        ShareRoutes.register(server);
        PersonalRoutes.register(server);
        NineRoutes.register(server);
        DetailRoutes.register(server);
        HomeRoutes.register(server);
        SearchRoutes.register(server);
        ThingsRoutes.register(server);
        CustomAlbumRoutes.register(server);
    }
}
