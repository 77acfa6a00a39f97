package welvenex.deployables.war;

import com.google.common.io.Files;

import welvenex.deployables.Deployable;
import welvenex.deployables.DeployableType;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.util.HashSet;
import java.util.Set;

import org.jboss.shrinkwrap.api.ShrinkWrap;
import org.jboss.shrinkwrap.api.exporter.ZipExporter;
import org.jboss.shrinkwrap.api.spec.WebArchive;
import org.jboss.shrinkwrap.resolver.api.maven.Maven;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WarDeployable implements Deployable {

  private static final Logger LOG = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
  private final File warFile;

  private WarDeployable(File warFile) {
    this.warFile = warFile;
  }

  @Override
  public DeployableType getType() {
    return DeployableType.WAR;
  }

  @Override
  public File getPath() {
    return warFile;
  }

  public static final class Builder {

    private final String name;
    private final File workingDir;
    private final Set<Package> packages;
    private File[] dependencies;
    private String webXml;

    /**
     * Create a new builder
     * @param name the name of the war
     */
    protected Builder(String name) {
      this.name = name;
      // Each builder gets its own temp directory, so builders sharing a name never write to the
      // same file.
      this.workingDir = Files.createTempDir();
      this.workingDir.deleteOnExit();
      this.packages = new HashSet<>();
      this.webXml = "src/main/webapp/WEB-INF/web.xml";
      // Empty by default so build() works when withPomDependencies() is never called.
      this.dependencies = new File[0];
    }

    /**
     * Add a package to include in the war.
     * @param pack the package to include
     * @return this builder instance
     */
    public Builder addPackage(Package pack) {
      // Adding the same package twice has no extra effect, since packages is a Set.
      this.packages.add(pack);
      return this;
    }

    /**
     * Override the default location for the web.xml file.
     * @param webXml full name to the file location, relative to where welvenex tests are run from.
     * @return this builder instance
     */
    public Builder withWebXml(String webXml) {
      this.webXml = webXml;
      return this;
    }

    /**
     * Adds all dependencies in the pom.xml file as WEB-INF/lib in the war
     * @return this builder instance
     */
    public Builder withPomDependencies() {
      // Reads pom.xml from the process working directory; runtime and transitive dependencies
      // replace any earlier result rather than adding to it.
      dependencies = Maven.resolver().loadPomFromFile("pom.xml").importRuntimeDependencies().resolve().withTransitivity().asFile();
      return this;
    }

    /**
     * Builds a new WarDeployable instance and creates a single file archive (Zip) of the current state.
     *
     * Attempting to change state on this builder and then re-call this method will result in conflicts as the same
     * file is used.
     *
     * @return a new WarDeployable instance
     */
    public WarDeployable build() {
      // Same path on every call, so a rebuild writes the file earlier deployables point at.
      File warFile = new File(workingDir, name + ".war");
      WebArchive war = ShrinkWrap.create(WebArchive.class, name + ".war");
      packages.forEach(war::addPackage);
      war.setWebXML(new File(webXml));
      war.addAsLibraries(dependencies);
      LOG.debug("Built WAR Deployable: {}", war.toString(true));
      // The true flag overwrites an existing file, which lets build() be called again.
      war.as(ZipExporter.class).exportTo(warFile, true);
      return new WarDeployable(warFile);
    }
  }
}
