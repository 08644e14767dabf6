package app.lib.core.shared.common.support;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Point-in-polygon test on the sphere. A ray from the point to the north pole is crossed by an odd
 * number of edges when the point is inside. Edges run along great circles (geodesic) or along
 * lines of constant bearing (rhumb lines).
 */
public final class GeoUtils {

    public static boolean containsLocation(double lat, double lng, List<LatLng> polygon, boolean geodesic) {
        boolean inside = false;
        LatLng prev = polygon.get(polygon.size() - 1);
        for (LatLng point : polygon) {
            if (crossesNorthRay(prev, point, lat, lng, geodesic)) {
                inside = !inside;
            }
            prev = point;
        }
        return inside;
    }

    private static boolean crossesNorthRay(LatLng a, LatLng b, double lat, double lng, boolean geodesic) {
        // Longitudes relative to the point, in [-180, 180)
        double lng1 = wrap(a.longitude - lng);
        double lng2 = wrap(b.longitude - lng);
        if (Math.abs(lng2 - lng1) >= 180 || (lng1 > 0) == (lng2 > 0)) {
            return false;
        }
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double x1 = Math.toRadians(lng1);
        double x2 = Math.toRadians(lng2);
        double pointLat = Math.toRadians(lat);
        if (geodesic) {
            // Latitude of the great circle through a and b at the point's longitude, as a tangent
            double tanLat = (Math.tan(lat1) * Math.sin(x2) - Math.tan(lat2) * Math.sin(x1)) / Math.sin(x2 - x1);
            return Math.tan(pointLat) < tanLat;
        }
        double y = (mercator(lat1) * x2 - mercator(lat2) * x1) / (x2 - x1);
        return mercator(pointLat) < y;
    }

    private static double wrap(double degrees) {
        double d = (degrees + 180) % 360;
        return (d < 0 ? d + 360 : d) - 180;
    }

    private static double mercator(double lat) {
        return Math.log(Math.tan(lat * 0.5 + Math.PI / 4));
    }
}
