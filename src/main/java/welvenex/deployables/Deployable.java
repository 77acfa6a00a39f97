package welvenex.deployables;

import java.io.File;

/** An archive built to be deployed. */
public interface Deployable {

  /** @return the kind of archive */
  DeployableType getType();

  /** @return the archive's file */
  File getPath();
}
