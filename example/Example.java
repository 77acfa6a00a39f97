package example;

import java.util.zip.ZipFile;
import welvenex.deployables.Deployable;
import welvenex.deployables.war.WarDeployables;

/** Builds example.war of this package, example/web.xml and the pom's dependencies, and lists it. */
public final class Example {

  /** @param args unused */
  public static void main(String[] args) throws Exception {
    Deployable war = WarDeployables.named("example").addPackage(Example.class.getPackage())
        .withWebXml("example/web.xml").withPomDependencies().build();
    System.out.println(war.getType() + " " + war.getPath());
    // Reading the built file back shows it holds real entries; try-with-resources closes it.
    try (ZipFile zip = new ZipFile(war.getPath())) {
      // Entries print in archive order.
      zip.stream().forEach(entry -> System.out.println(entry.getName()));
    }
  }
}
