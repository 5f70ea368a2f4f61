// Stand-in for Sharp (com.pixplicity.sharp), an SVG loader that no registry serves: it hands the file
// on to AndroidSVG (com.caverock:androidsvg-aar), which parses it and renders it into the drawable.
package com.pixplicity.sharp;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Sharp {

    private final SVG svg;

    private Sharp(SVG svg) {
        this.svg = svg;
    }

    public static Sharp loadFile(File file) throws IOException, SVGParseException {
        try (InputStream in = new FileInputStream(file)) {
            return new Sharp(SVG.getFromInputStream(in));
        }
    }

    public SharpDrawable getDrawable() {
        return new SharpDrawable(svg);
    }
}
