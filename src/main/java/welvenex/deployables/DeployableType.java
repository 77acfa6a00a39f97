package welvenex.deployables;

/** The kinds of archive a Deployable can be. */
public enum DeployableType {
  /** A web archive. */
  WAR
}
