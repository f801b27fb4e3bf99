/*
 * A single-method interface, so a lambda can supply the ranking.
 */
package unnamed;

/** Ranks a candidate; 0 means it does not fit. */
public interface CandidateRanker {
    int rank(Object candidate);
}
