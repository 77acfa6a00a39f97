package welvenex.deployables.war;

public final class WarDeployables {

  /**
   * Start creation of a war with the given name.
   * @param name name of war
   * @return Builder to continue configuring and build the deployable
   */
  public static WarDeployable.Builder named(String name) {
    // Builder's constructor is protected; this is the entry point outside the package.
    return new WarDeployable.Builder(name);
  }
}
