package unnamed;

import java.io.File;

public class FilePathParser {
    private String path;
    private char separator;
    private char extensionSeparator;

    public FilePathParser(String path) {
        this.path = path;
        this.separator = File.separatorChar;
        this.extensionSeparator = '.';
    }

    /**
     * 获得文件后缀
     */
    public String getExtension() {
        // With no dot, dot is -1 and the whole path is returned. For "/sd/a.txt" the result is
        // "txt".
        int dot = path.lastIndexOf(extensionSeparator);
        return path.substring(dot + 1);
    }

    /**
     * 获得文件名称 不包含后缀
     */
    public String getBaseName() {
        int dot = path.lastIndexOf(extensionSeparator);
        int sep = path.lastIndexOf(separator);
        // For "/sd/pic.jpg", sep=3 and dot=7, giving "pic". With no dot in the file name, the
        // whole file name is returned.
        return path.substring(sep + 1, dot > sep ? dot : path.length());
    }

    /**
     * 获得文件的路径 不包含文件名称
     */
    public String getParent() {
        int sep = path.lastIndexOf(separator);
        // With no separator, the parent is empty. The trailing separator is excluded.
        return sep < 0 ? "" : path.substring(0, sep);
    }
}
