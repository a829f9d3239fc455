package security;

/** What the push client's services hold as their secure storage. */
public interface StorageAccess {
}
