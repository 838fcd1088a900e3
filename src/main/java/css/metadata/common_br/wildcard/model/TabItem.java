package css.metadata.common_br.wildcard.model;

/**
 * The tabs of the wildcard screen.
 */
public enum TabItem {
    WILDCARD_TABLES
}
