/*
 * Holds eight fixed latitude/longitude offset pairs and a private pass over a list of
 * LocationRecord points that compares each point with the first one.
 */
package app.helper;

import java.util.ArrayList;

import app.model.LocationRecord;

/**
 * 轨迹点聚类
 */
public class PointClusterer{
	double[][] offset = {{0.0005, 0.0005}, {-0.0005, 0.0005},
			{0.0005, -0.0005}, {-0.0005, -0.0005},
			{0.001, 0.001}, {0.001, -0.001},
			{-0.001, 0.001}, {-0.001, -0.001}};

	private ArrayList clusterPoints(ArrayList points) {

		ArrayList locList = new ArrayList();

		double lat = 0;
		double lag = 0;

		for (int i = 0; i < points.size(); i++) {

			locList.add((LocationRecord) points.get(i));

			double point_lat = ((LocationRecord) points.get(0)).getPosition().latitude;
			double med_lat = ((LocationRecord) points.get(i)).getPosition().latitude;
			double point_lng = ((LocationRecord) points.get(0)).getPosition().longitude;
			double med_lng = ((LocationRecord) points.get(i)).getPosition().longitude;

			// Near means within 0.001 degrees of the first point on both axes; the first point
			// always matches itself, so its coordinates are always summed.
			if (Math.abs(point_lat - med_lat) < 0.001 && Math.abs(point_lng - med_lng) < 0.001) {
				lat += med_lat;
				lag += med_lng;
			}
		}

		return points;
	}
}
