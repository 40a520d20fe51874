package app.prayer.tracker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class PointRoute {

    public static WorldPoint toWorldPoint ( RegionPoint regionPoint ) {
        var client = Static.getClient();
        return WorldPoint.toLocalInstance( client, regionPoint.toWorld() ).stream()
                .filter( point -> point.getPlane() == client.getPlane() ).min( Comparator.comparingInt( point -> point.distanceTo( Players.getLocal() ) ) )
                .orElse( null );
    }

    public static int regionId() {
        return REGION_ID;
    }

    public static final int REGION_ID = 11603;

    private static final RegionPoint startPoint = new RegionPoint( 0x2f, 0x12, 2, regionId() );
    private static final RegionPoint endPoint = new RegionPoint( 0x26, 0x0c, 2, regionId() );
    private static final HashMap < RegionPoint, Boolean > activePoints = new HashMap<>();
    public static boolean isPlayerAtEndPoint() {
        return Players.getLocal().getWorldLocation().equals( toWorldPoint( endPoint ) );
    }

    private static final List < RegionPoint > points = new ArrayList<>();

    private static void addPoint( final int x, final int y, final boolean active ) {

       RegionPoint point = new RegionPoint( x, y, 2, regionId() );
        points.add(point);

       activePoints.put (point, active);
    }

    static {

        addPoint( 38, 12, false );
        addPoint( 38, 6, true );
        addPoint( 46, 16, false );
        addPoint( 51, 16, false );
        addPoint( 55, 15, false );
        addPoint( 52, 9, false );
        addPoint( 46, 9, false );
        addPoint( 42, 9, false );
    }

    public RegionPoint getCurrentPoint() {
        var player_location = Players.getLocal().getWorldLocation();
        for  (RegionPoint point : points) {
            if ( player_location.equals( toWorldPoint( point ) ) ) return point;
        }
        if ( player_location.equals( toWorldPoint( endPoint ) ) ) return endPoint;
        return null;
    }

    public WorldPoint getStartWorldPoint() {
        return toWorldPoint( startPoint );
    }

    public WorldPoint getNearestWorldPoint() {
        WorldPoint nearest = null;
        double distance = Double.MAX_VALUE;
        var player_location = Players.getLocal().getWorldLocation();
        for ( var rpoint : points ) {
            var point = toWorldPoint( rpoint );
            if ( point == null ) continue;
            var dist = point.distanceTo2DHypotenuse( player_location );
            if ( dist < distance ) {
                nearest = point;
                distance = dist;
            }
        }
        return nearest;
    }

    public RegionPoint getNextPoint() {
        if ( isPlayerAtEndPoint() ) return points.get( 1 );
        var current_point = getCurrentPoint();
        var point_idx = points.indexOf( current_point );
        if ( point_idx == -1 ) return null;
        return points.get( (point_idx + 1) % points.size() );
    }

    public RegionPoint nextAfter( RegionPoint point ) {
        var point_idx = points.indexOf( point );
        if ( point_idx == -1 ) return null;
        return points.get( ( point_idx + 1 ) % points.size() );
    }

    public boolean isCurrentPointActive() {
        var current_point = getCurrentPoint();
        if ( current_point == null || current_point == endPoint ) return false;
        return activePoints.get( current_point );
    }

    public WorldPoint getEndWorldPoint() {
        return toWorldPoint ( endPoint );
    }
    public WorldPoint getFirstWorldPoint() {
        return toWorldPoint ( points.get( 0 ) );
    }
}
