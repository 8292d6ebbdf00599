package i.e.b.a.a.x;

/**
 * Stand-in for the ads SDK's initialisation status. The stand-in SDK serves no ad network.
 */
public class b {
}
