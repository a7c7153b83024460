// Stand-in for the Baidu map SDK's MapPoi (a renderer, not rebuilt here): a tapped point of
// interest; the tree only names it as a listener parameter, so it has no members.
package com.baidu.mapapi.map;

public final class MapPoi {

    MapPoi() {
    }
}
