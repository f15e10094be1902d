// Stand-in for the systems outside SRS that only receive records from it: each system is a folder of XML files.
package za.co.garvevan.stubs.outbox;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Keeps what SRS hands to a receiving system as XML files (java.beans.XMLEncoder), one a record,
 * in srs/&lt;system&gt; under the system temp dir. Nothing leaves the machine.
 */
public final class Outbox {

	private Outbox() {
	}

	/**
	 * Writes the record as the named file of the system, replacing the file of that name.
	 * 
	 * @return the file written
	 * @throws IOException
	 *             when the record cannot be written as XML or the file cannot be written
	 */
	public static synchronized Path write(String system, String name, Object record) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<Exception> failures = new ArrayList<Exception>();
		try (XMLEncoder encoder = new XMLEncoder(out)) {
			encoder.setExceptionListener(failures::add);
			encoder.writeObject(record);
		}
		if (!failures.isEmpty()) {
			throw new IOException("Could not write " + name + " for " + system, failures.get(0));
		}
		return Files.write(folder(system).resolve(name + ".xml"), out.toByteArray());
	}

	/**
	 * Writes the record as the next of its kind: the file &lt;kind&gt;-&lt;n&gt;, n one more than the
	 * records of that kind the system holds.
	 * 
	 * @return n, the number of the record
	 */
	public static synchronized long writeNext(String system, String kind, Object record) throws IOException {
		long number;
		try (Stream<Path> files = Files.list(folder(system))) {
			number = files.filter(file -> file.getFileName().toString().startsWith(kind + "-")).count() + 1;
		}
		write(system, kind + "-" + number, record);
		return number;
	}

	private static Path folder(String system) throws IOException {
		return Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir"), "srs", system));
	}
}
