package com.telsarix.enginesdk;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

/**
 * Reads an INI file into its sections ("[name]", each a Properties of "key=value" lines). Only the
 * first {@code length} bytes are read (the signature follows them); a length of 0 or less reads the whole
 * file. Lines starting with ';' or '#' are comments. Returns null when the file can't be read.
 */
class INIParser {

    HashMap<String, Properties> parse(String path, int length) {
        File file = new File(path);
        if (!file.isFile())
            return null;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[length > 0 ? Math.min(length, (int) file.length()) : (int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0)
                    break;
                read += n;
            }
            HashMap<String, Properties> sections = new HashMap<>();
            Properties current = null;
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new ByteArrayInputStream(data, 0, read), StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#"))
                    continue;
                if (line.startsWith("[") && line.endsWith("]")) {
                    current = new Properties();
                    sections.put(line.substring(1, line.length() - 1).trim(), current);
                } else if (current != null && line.indexOf('=') > 0) {
                    int eq = line.indexOf('=');
                    current.setProperty(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            return sections;
        } catch (IOException e) {
            return null;
        }
    }
}
