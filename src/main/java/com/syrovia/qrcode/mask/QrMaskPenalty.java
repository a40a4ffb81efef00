/*
 * Scores a masked QR module grid, where byte 1 is a dark module and the grid is read as
 * grid[y][x]. computePenalty sums the same-colour run penalties over all rows and all columns.
 * computeFinderPenalty separately counts 1:0:1:1:1:0:1 runs that have four clear modules on one
 * side, at 40 points each. The two-array holder takes no part in the scoring.
 */
package com.syrovia.qrcode.mask;

/*
 * 此类根据二维码掩模后的状态计算罚分数
 */
public class QrMaskPenalty {

    private final byte[] firstBytes;
    private final byte[] secondBytes;

    public QrMaskPenalty(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }

    public final byte[] getFirstBytes() {
        return this.firstBytes;
    }

    public final byte[] getSecondBytes() {
        return this.secondBytes;
    }

    //当前掩码方式下,计算罚分数
    public static int computePenalty(ByteMatrix byteMatrix) {
        // Covers only the run rule; the finder penalty is not added here.
        return computeRunPenalty(byteMatrix, true) + computeRunPenalty(byteMatrix, false);
    }

    // 统计行、列中 1:1:3:1:1 且一侧留白的类定位图形，每个罚40分
    public static int computeFinderPenalty(ByteMatrix byteMatrix) {
        byte[][] grid = byteMatrix.getArray();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        int count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rowEnd = x + 6;
                // Needs x+6 inside the width. The clear side is cells x-4 to x-1 or x+7 to x+10,
                // and cells outside the grid count as clear, so a pattern starting at x=0 always
                // qualifies on its left.
                if (rowEnd < width && grid[y][x] == 1 && grid[y][x + 1] == 0 && grid[y][x + 2] == 1 && grid[y][x + 3] == 1 && grid[y][x + 4] == 1 && grid[y][x + 5] == 0 && grid[y][rowEnd] == 1 && (isRangeClear(grid[y], x - 4, x) || isRangeClear(grid[y], x + 7, x + 11))) {
                    count++;
                }
                int columnEnd = y + 6;
                if (columnEnd < height && grid[y][x] == 1 && grid[y + 1][x] == 0 && grid[y + 2][x] == 1 && grid[y + 3][x] == 1 && grid[y + 4][x] == 1 && grid[y + 5][x] == 0 && grid[columnEnd][x] == 1 && (isColumnRangeClear(grid, x, y - 4, y) || isColumnRangeClear(grid, x, y + 7, y + 11))) {
                    count++;
                }
            }
        }
        return count * 40;
    }

    /**
     * 检查当前数组行，列某一段时，检查是否都是白色
     */
    private static boolean isRangeClear(byte[] row, int from, int to) {
        // Checks the half-open range from..to-1.
        while (from < to) {
            if (from >= 0 && from < row.length && row[from] == 1) {
                return false;
            }
            from++;
        }
        return true;
    }

    private static boolean isColumnRangeClear(byte[][] grid, int column, int from, int to) {
        while (from < to) {
            if (from >= 0 && from < grid.length && grid[from][column] == 1) {
                return false;
            }
            from++;
        }
        return true;
    }

    // 连续5个及以上同色模块罚3分，每多1个再加1分
    private static int computeRunPenalty(ByteMatrix byteMatrix, boolean horizontal) {
        // Horizontal mode walks each row (outer is y); vertical mode walks each column.
        int outerLimit = horizontal ? byteMatrix.getHeight() : byteMatrix.getWidth();
        int innerLimit = horizontal ? byteMatrix.getWidth() : byteMatrix.getHeight();
        byte[][] grid = byteMatrix.getArray();
        int penalty = 0;
        for (int outer = 0; outer < outerLimit; outer++) {
            // previous starts at -1, which no module has, so the first module always starts a new
            // run. A run of 7 scores 3 at the fifth module plus 1 each at the sixth and seventh, 5
            // in all.
            byte previous = -1;
            int inner = 0;
            int runLength = 0;
            while (inner < innerLimit) {
                byte current = horizontal ? grid[outer][inner] : grid[inner][outer];
                if (current == previous) {
                    runLength++;
                    if (runLength == 5) {
                        penalty += 3;
                    } else if (runLength > 5) {
                        penalty++;
                    }
                } else {
                    previous = current;
                    runLength = 1;
                }
                inner++;
            }
        }
        return penalty;
    }
}
