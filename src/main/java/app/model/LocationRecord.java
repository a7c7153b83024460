package app.model;

import com.baidu.mapapi.model.LatLng;

/**
 * A point on the map, grouped with its close neighbours by PointClusterer.
 */
public class LocationRecord {

	/**
	 * Only read here; nothing in this class sets it, so it starts as null.
	 */
	private LatLng position;

	public LatLng getPosition() {
		return position;
	}
}
