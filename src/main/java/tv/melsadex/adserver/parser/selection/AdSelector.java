/*
 * Strategy that picks one media file from a list of VAST candidates.
 */
package tv.melsadex.adserver.parser.selection;

import java.util.List;

import tv.melsadex.adserver.parser.vast.model.VastMediaFile;

public interface AdSelector {

    VastMediaFile select(List<VastMediaFile> mediaList);
}
