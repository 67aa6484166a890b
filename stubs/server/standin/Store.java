/*
 * Stand-in for the company's web service (test and run aid, not app code): its data. Tables of
 * rows (column -> text) seeded from the data file seed.txt beside this package (then each seed-*.txt
 * beside it, a file a part of the app's jobs), and everything
 * the app posts is added to them, so later answers come from it. Every change bumps a version;
 * each row keeps the version of its last change, which the incremental sync stamps compare with.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	/** A table: its columns, its rows and, for master data, the operation and tags it is sent under. */
	public static class Table {
		final String name;
		final List<String> columns = new ArrayList<>();
		final List<Map<String, String>> rows = new ArrayList<>();
		String op = "", container = "", item = "", scope = "";

		Table(String name) {
			this.name = name;
		}
	}

	final Map<String, Table> tables = new LinkedHashMap<>();
	/** The date part of the sync stamps: the day the data was loaded. */
	final String stampDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
	private int version = 1;

	/**
	 * The seed format: "[name] op=... container=... item=... scope=Column" starts a table, the next
	 * line holds its columns, each further line one row; fields are separated by '|', '#' starts a
	 * comment line.
	 */
	Store(File seed) throws IOException {
		load(seed);
		File[] parts = seed.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.matches("seed-.*\\.txt"));
		if (parts != null) {
			Arrays.sort(parts);
			for (File part : parts)
				load(part);
		}
	}

	/** Loads one seed file; a table named again (in another file) takes more rows under that section's own columns. */
	private void load(File seed) throws IOException {
		Table table = null;
		List<String> columns = null;
		for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			if (line.startsWith("[")) {
				String[] words = line.substring(line.indexOf(']') + 1).trim().split("\\s+");
				table = table(line.substring(1, line.indexOf(']')));
				columns = null;
				for (String word : words) {
					String[] kv = word.split("=", 2);
					if (kv.length < 2) continue;
					if (kv[0].equals("op")) table.op = kv[1];
					else if (kv[0].equals("container")) table.container = kv[1];
					else if (kv[0].equals("item")) table.item = kv[1];
					else if (kv[0].equals("scope")) table.scope = kv[1];
				}
			} else if (table != null && columns == null) {
				columns = Arrays.asList(line.split("\\|", -1));
				for (String column : columns)
					if (!table.columns.contains(column))
						table.columns.add(column);
			} else if (table != null) {
				String[] values = line.split("\\|", -1);
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < columns.size(); i++)
					row.put(columns.get(i), i < values.length ? values[i].trim() : "");
				row.put("_v", "1");
				table.rows.add(row);
			}
		}
	}

	synchronized Table table(String name) {
		Table table = tables.get(name);
		if (table == null)
			tables.put(name, table = new Table(name));
		return table;
	}

	/** Adds a row (its columns joined to the table's), stamped with a new version. */
	public synchronized Map<String, String> insert(String tableName, Map<String, String> values) {
		Table table = table(tableName);
		Map<String, String> row = new LinkedHashMap<>(values);
		for (String column : row.keySet())
			if (!column.startsWith("_") && !table.columns.contains(column))
				table.columns.add(column);
		row.put("_v", "" + (++version));
		table.rows.add(row);
		return row;
	}

	/** Changes columns of a row that is in a table, with a new version. */
	public synchronized void update(Map<String, String> row, String column, String value) {
		row.put(column, value);
		row.put("_v", "" + (++version));
	}

	public synchronized List<Map<String, String>> rows(String tableName) {
		return new ArrayList<>(table(tableName).rows);
	}

	/** Rows whose column equals the value (ignoring case). */
	public synchronized List<Map<String, String>> find(String tableName, String column, String value) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : table(tableName).rows)
			if (value != null && value.equalsIgnoreCase(row.get(column)))
				found.add(row);
		return found;
	}

	synchronized Map<String, String> first(String tableName, String column, String value) {
		List<Map<String, String>> found = find(tableName, column, value);
		return found.isEmpty() ? null : found.get(0);
	}

	synchronized int version() {
		return version;
	}

	/** The next document number of a type from the docnumbers table (Prefix + Next, then Next+1). */
	synchronized String nextDocumentNumber(String type) {
		Map<String, String> doc = first("docnumbers", "Type", type);
		if (doc == null)
			throw new IllegalStateException("no document numbers of type " + type);
		long next = Long.parseLong(doc.get("Next"));
		update(doc, "Next", "" + (next + 1));
		return doc.get("Prefix") + next;
	}
}
