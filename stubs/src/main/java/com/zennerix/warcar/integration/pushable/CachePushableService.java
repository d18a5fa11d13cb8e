// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.integration.pushable;

/**
 * Pushes cached data to the serving side. The one place that holds it calls nothing on it.
 */
public class CachePushableService {
}
