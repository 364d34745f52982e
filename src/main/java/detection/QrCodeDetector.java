/*
 * Finds a square or rectangular 2D code in a binary image and samples it into a module grid.
 * WhiteRectangleDetector supplies four corners, and black/white transition counts along each side
 * pick the two sides with the fewest changes, whose three endpoints are ordered by
 * ResultPoint.orderBestPatterns. The corner left out of those sides is nudged outward by one of
 * the alignment estimators, grid sizes come from transition counts, and GridSampler maps the
 * quadrilateral onto a BitMatrix. Every failure surfaces as NotFoundException.
 */
package detection;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QrCodeDetector {
    
    private final BitMatrix image;
    private final WhiteRectangleDetector finder;
    
    public QrCodeDetector(BitMatrix image) throws NotFoundException {
        this.image = image;
        this.finder = new WhiteRectangleDetector(image);
    }
    
    /**
     * Proposes two positions for corner3, each moving corner3 outward along one of its sides by a
     * side length divided by moduleSize, about one module: with distance(corner0, corner1) 200 and
     * moduleSize 20, topAlig lies 10 pixels beyond corner3 on the line from corner2. Returns null
     * if neither candidate is inside the image, the only inside one if just one is, and otherwise
     * the one whose counts from corner2 and corner1 differ less, with ties going to topAlig.
     */
    private ResultPoint estimateAlignment(ResultPoint corner0, ResultPoint corner1, ResultPoint corner2,
                                          ResultPoint corner3, int moduleSize) {
        float c0c1 = distance(corner0, corner1) / (float) moduleSize;
        float topAligDX = corner3.getX() - corner2.getX();
        float topAligDY = corner3.getY() - corner2.getY();
        // If corner2 and corner3 are closer than half a pixel, this length rounds to 0, the anchor
        // becomes NaN or infinite, and isInside rejects it.
        float topAligLen = (float) distance(corner2, corner3);
        float topAligAnchorX = corner3.getX() + (topAligDX / topAligLen) * c0c1;
        float topAligAnchorY = corner3.getY() + (topAligDY / topAligLen) * c0c1;
        ResultPoint topAlig = new ResultPoint(topAligAnchorX, topAligAnchorY);
        
        float c0c2 = distance(corner0, corner2) / (float) moduleSize;
        float leftAligDX = corner3.getX() - corner1.getX();
        float leftAligDY = corner3.getY() - corner1.getY();
        float leftAligLen = (float) distance(corner1, corner3);
        float leftAligAnchorX = corner3.getX() + (leftAligDX / leftAligLen) * c0c2;
        float leftAligAnchorY = corner3.getY() + (leftAligDY / leftAligLen) * c0c2;
        ResultPoint leftAlig = new ResultPoint(leftAligAnchorX, leftAligAnchorY);
        
        if (!isInside(topAlig)) {
            if (isInside(leftAlig)) {
                return leftAlig;
            }
            return null;
        } else if (!isInside(leftAlig)) {
            return topAlig;
        }
        
        int scoreLeft = Math.abs(transitionsBetween(corner2, topAlig).getTransitions() -
                transitionsBetween(corner1, topAlig).getTransitions());
        int scoreTop = Math.abs(transitionsBetween(corner2, leftAlig).getTransitions() -
                transitionsBetween(corner1, leftAlig).getTransitions());
        
        if (scoreLeft <= scoreTop) {
            return topAlig;
        }
        
        return leftAlig;
    }
    
    /**
     * Same candidates as estimateAlignment, but topAlig steps by the side length over moduleSizeX
     * and leftAlig by the side length over moduleSizeY; when both are inside, each is scored by
     * how far its counts stray from the expected sizes (expected 36 and 20, counts 34 and 21,
     * score 3), and the lower score wins, topAlig on a tie.
     */
    private ResultPoint estimateAlignmentScaled(ResultPoint corner0, ResultPoint corner1, ResultPoint corner2,
                                                ResultPoint corner3, int moduleSizeX, int moduleSizeY) {
        float c0c1 = distance(corner0, corner1) / (float) moduleSizeX;
        float topAligDX = corner3.getX() - corner2.getX();
        float topAligDY = corner3.getY() - corner2.getY();
        float topAligLen = (float) distance(corner2, corner3);
        float topAligAnchorX = corner3.getX() + (topAligDX / topAligLen) * c0c1;
        float topAligAnchorY = corner3.getY() + (topAligDY / topAligLen) * c0c1;
        ResultPoint topAlig = new ResultPoint(topAligAnchorX, topAligAnchorY);
        
        float c0c2 = distance(corner0, corner2) / (float) moduleSizeY;
        float leftAligDX = corner3.getX() - corner1.getX();
        float leftAligDY = corner3.getY() - corner1.getY();
        float leftAligLen = (float) distance(corner1, corner3);
        float leftAligAnchorX = corner3.getX() + (leftAligDX / leftAligLen) * c0c2;
        float leftAligAnchorY = corner3.getY() + (leftAligDY / leftAligLen) * c0c2;
        ResultPoint leftAlig = new ResultPoint(leftAligAnchorX, leftAligAnchorY);
        
        if (!isInside(topAlig)) {
            if (isInside(leftAlig)) {
                return leftAlig;
            }
            return null;
        } else if (!isInside(leftAlig)) {
            return topAlig;
        }
        
        int scoreLeft = Math.abs(moduleSizeX - transitionsBetween(corner2, topAlig).getTransitions()) +
                Math.abs(moduleSizeY - transitionsBetween(corner1, topAlig).getTransitions());
        int scoreTop = Math.abs(moduleSizeX - transitionsBetween(corner2, leftAlig).getTransitions()) +
                Math.abs(moduleSizeY - transitionsBetween(corner1, leftAlig).getTransitions());
        
        if (scoreLeft <= scoreTop) {
            return topAlig;
        }
        
        return leftAlig;
    }
    
    /**
     * ResultPoint equality and hashing compare coordinates, so a corner that ends two transitions
     * is counted twice.
     */
    private static void countPoint(Map<ResultPoint, Integer> pointCounters, ResultPoint point) {
        Integer count = pointCounters.get(point);
        if (count == null) {
            pointCounters.put(point, 1);
        } else {
            pointCounters.put(point, count + 1);
        }
    }
    
    /**
     * Maps cell centres to image points: (0.5, 0.5) to topLeft, (dimensionX - 0.5, 0.5) to
     * alignment, the far corner to topRight and (0.5, dimensionY - 0.5) to bottomLeft, so the
     * roles the caller passes decide the grid's orientation; GridSampler throws NotFoundException
     * when mapped points land outside the image.
     */
    private static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft,
                                        ResultPoint topRight, ResultPoint alignment, int dimensionX,
                                        int dimensionY) throws NotFoundException {
        GridSampler transform = GridSampler.getInstance();
        return transform.sampleGrid(image, dimensionX, dimensionY,
                0.5f, 0.5f,
                dimensionX - 0.5f, 0.5f,
                dimensionX - 0.5f, dimensionY - 0.5f,
                0.5f, dimensionY - 0.5f,
                topLeft.getX(), topLeft.getY(),
                alignment.getX(), alignment.getY(),
                topRight.getX(), topRight.getY(),
                bottomLeft.getX(), bottomLeft.getY());
    }
    
    /**
     * Walks a Bresenham line between the truncated integer points and counts colour changes; the
     * axes are swapped for steep lines so the loop steps along the longer axis. The end pixel is
     * never sampled, and the start colour is read first, so a line across black, white, black runs
     * yields 2. The Transition keeps the original float points so corners can be matched by
     * equality.
     */
    private Transition transitionsBetween(ResultPoint from, ResultPoint to) {
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int toX = (int) to.getX();
        int toY = (int) to.getY();
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        int error = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        int transitions = 0;
        boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
        for (int x = fromX, y = fromY; x != toX; x += xstep) {
            boolean isBlack = image.get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // Stops if y has already reached toY, so the minor axis never steps past the end
                // point.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        return new Transition(from, to, transitions);
    }
    
    public DetectorResult detect() throws NotFoundException {
        
        final ResultPoint[] r = finder.detect();
        final ResultPoint topLeft = r[0];
        final ResultPoint topRight = r[1];
        final ResultPoint bottomLeft = r[2];
        final ResultPoint bottomRight = r[3];
        
        List<Transition> transitions = new ArrayList<>(4);
        transitions.add(transitionsBetween(topLeft, topRight));
        transitions.add(transitionsBetween(topLeft, bottomLeft));
        transitions.add(transitionsBetween(topRight, bottomRight));
        transitions.add(transitionsBetween(bottomLeft, bottomRight));
        // Ascending by count, so indexes 0 and 1 hold the two sides with the fewest colour
        // changes.
        Collections.sort(transitions, new TransitionsComparator());
        
        Transition lSideOne = transitions.get(0);
        Transition lSideTwo = transitions.get(1);
        
        Map<ResultPoint, Integer> pointCount = new HashMap<>();
        countPoint(pointCount, lSideOne.getFrom());
        countPoint(pointCount, lSideOne.getTo());
        countPoint(pointCount, lSideTwo.getFrom());
        countPoint(pointCount, lSideTwo.getTo());
        ResultPoint bottomLeft2 = null;
        ResultPoint topLeft2 = null;
        ResultPoint topRight2 = null;
        // Two chosen sides that meet share one corner, which gets count 2; if they are opposite
        // sides every count is 1, bottomLeft2 stays null and the check below throws. HashMap order
        // decides which single-count point lands in topLeft2 or topRight2, which is why they are
        // reordered afterwards.
        for (Map.Entry<ResultPoint, Integer> entry : pointCount.entrySet()) {
            ResultPoint point = entry.getKey();
            Integer value = entry.getValue();
            if (value == 2) {
                bottomLeft2 = point;
            } else {
                if (topLeft2 == null) {
                    topLeft2 = point;
                } else {
                    topRight2 = point;
                }
            }
        }
        
        if (topLeft2 == null || bottomLeft2 == null || topRight2 == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        
        ResultPoint[] points = new ResultPoint[]{topLeft2, bottomLeft2, topRight2};
        // Puts the point opposite the longest pairwise distance at index 1 and the other two in a
        // fixed winding order, so the names below hold whatever the map's iteration order was.
        ResultPoint.orderBestPatterns(points);
        topRight2 = points[0];
        bottomLeft2 = points[1];
        topLeft2 = points[2];
        
        // The fourth corner is whichever original corner is in neither chosen side; topLeft is the
        // default and is kept when it is absent from the map.
        ResultPoint missingCorner = topLeft;
        if (pointCount.containsKey(topLeft)) {
            if (!pointCount.containsKey(topRight)) {
                missingCorner = topRight;
            } else if (!pointCount.containsKey(bottomLeft)) {
                missingCorner = bottomLeft;
            } else {
                missingCorner = bottomRight;
            }
        }
        
        // Counts from the two far corners to the fourth estimate module counts; each is rounded up
        // to even and raised by 2, so 17 becomes 18 and then 20.
        int dimensionTop = transitionsBetween(topLeft2, missingCorner).getTransitions();
        int dimensionRight = transitionsBetween(topRight2, missingCorner).getTransitions();
        if ((dimensionTop & 1) == 1) {
            dimensionTop += 1;
        }
        dimensionTop += 2;
        if ((dimensionRight & 1) == 1) {
            dimensionRight += 1;
        }
        dimensionRight += 2;
        
        BitMatrix result;
        // Takes the rectangular path when one dimension is at least 7/4 of the other: 36 and 20
        // give 144 >= 140, while 20 and 20 give 80 < 140.
        if (dimensionTop * 4 >= (dimensionRight * 7) || dimensionRight * 4 >= (dimensionTop * 7)) {
            ResultPoint correct = estimateAlignmentScaled(bottomLeft2, topRight2, topLeft2, missingCorner,
                    dimensionTop, dimensionRight);
            
            // A null estimate means neither candidate was inside the image, so the original corner
            // is kept.
            if (correct != null) {
                missingCorner = correct;
            }
            // Recounted against the refined corner and rounded up to even, this time without the
            // extra 2.
            dimensionTop = transitionsBetween(topLeft2, missingCorner).getTransitions();
            dimensionRight = transitionsBetween(topRight2, missingCorner).getTransitions();
            if ((dimensionTop & 1) == 1) {
                dimensionTop += 1;
            }
            if ((dimensionRight & 1) == 1) {
                dimensionRight += 1;
            }
            result = sampleGrid(image, topLeft2, bottomLeft2, topRight2, missingCorner, dimensionTop, dimensionRight);
        } else {
            ResultPoint correct = estimateAlignment(bottomLeft2, topRight2, topLeft2, missingCorner,
                    Math.min(dimensionRight, dimensionTop));
            
            if (correct != null) {
                missingCorner = correct;
            }
            // The larger count plus one, rounded up to even, sizes a square grid: 17 gives 18, and
            // 18 gives 20.
            int dimension = Math.max(transitionsBetween(topLeft2, missingCorner).getTransitions(),
                    transitionsBetween(topRight2, missingCorner).getTransitions());
            dimension++;
            if ((dimension & 1) == 1) {
                dimension++;
            }
            
            result = sampleGrid(image, topLeft2, bottomLeft2, topRight2, missingCorner, dimension, dimension);
        }
        
        return new DetectorResult(result, new ResultPoint[]{topLeft2, bottomLeft2, topRight2, missingCorner});
    }
    
    private static int distance(ResultPoint a, ResultPoint b) {
        return MathUtils.round(ResultPoint.distance(a, b));
    }
    
    /**
     * Accepts x in [0, width) but y only in (0, height), so a point on row 0 counts as outside.
     */
    private boolean isInside(ResultPoint point) {
        boolean isInside = point.getX() >= 0 && point.getX() < image.getWidth() &&
                point.getY() > 0 && point.getY() < image.getHeight();
        return isInside;
    }
    
    private static final class Transition {
        private final ResultPoint from;
        private final ResultPoint to;
        private final int transitions;
        
        private Transition(ResultPoint from, ResultPoint to, int transitions) {
            this.from = from;
            this.to = to;
            this.transitions = transitions;
        }
        
        ResultPoint getFrom() {
            return from;
        }
        
        ResultPoint getTo() {
            return to;
        }
        
        int getTransitions() {
            return transitions;
        }
        
        @Override
        public String toString() {
            return from + "/" + to + '/' + transitions;
        }
    }
    
    /**
     * Orders ascending by count; the subtraction cannot overflow, because counts are non-negative
     * and bounded by a line's pixel length.
     */
    private static final class TransitionsComparator implements Serializable, Comparator<Transition> {
        @Override
        public int compare(Transition x, Transition y) {
            return x.getTransitions() - y.getTransitions();
        }
    }
}
