// Stand-in for a track selector's parameters, which the candidates carry.
package unnamed;

public final class SelectionParams {
}
