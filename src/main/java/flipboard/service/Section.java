package flipboard.service;

import flipboard.model.TocSection;

public class Section {
    public final TocSection info;

    public Section(TocSection info) {
        this.info = info;
    }
}
