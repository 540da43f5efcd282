package net.oblevan.android.dianluanzhuanggongad;

import java.util.Random;

/**
 * 创建灯类,用于随机生产灯泡
 **/

public class CreateLamps {
	private Lamp[][] table; // 灯的数组
	private Random r; // 随机数生产类

	/**
	 * CreateLamp 构造函数,初始 table 数组
	 */
	public CreateLamps() {
		// The grid is always 7 by 7. A freshly allocated array holds nulls, so the check below is
		// always true and every cell gets a Lamp here.
		table = new Lamp[7][7];
		r = new Random();
		//判断数组是否已被初始
		if(table[0][0] == null){
			setLamp();
		}
	}

	/**
	 * getLamp 在要求区域创建灯泡
	 * 
	 * @param number
	 *            参数内容,表示的灯要摆放的区域
	 * @return Lamp[][] 返回Lamp数组于外部
	 */
	public Lamp[][] getLamp(int number) {
		// Each call puts new Lamp objects into the same table array, so the array returned by an
		// earlier call is overwritten too.
		setLamp();
		int i, j = 0; // 循环值
		int count = 1; // 计数值
		// Row types alternate starting from row 0. When number is 1, even rows carry only wires
		// and odd rows carry lamps. Any other number flips that pattern.
		boolean is = number != 1; // 当前行是否为灯所在的行
		for (i = 0; i < 7; i++, is = !is) {
			count = 0;
			for (j = 0; j < 7; j++) {
				int cur;
				if (!is) { // 表示不是灯所在的行，该处只放导线
					// Only cells in rows and columns number to 6 - number are set. For number 1
					// that is indices 1 to 5, so the neighbours at ±1 read in setCurNum stay
					// inside 0 to 6.
					if (i >= number && j >= number && i < 7 - number
							&& j < 7 - number) {
						if (i == number || i == 6 - number || count == 0) { // 寻找非直线
							do {
								// The expression yields 0 to 2, and rejecting 1 leaves only 0 or
								// 2.
								cur = Math.abs(r.nextInt() % 3); // 随机获取弯曲值
							} while (cur == 1);
							table[i][j].setWireDirection(cur);
							count++;
						} else { // 此为直线
							do {
								// The expression yields 0 to 4, and rejecting 1 and 2 leaves 0, 3
								// or 4.
								cur = Math.abs(r.nextInt() % 5); // 随机获得直线值
							} while (cur == 1 || cur == 2);
							table[i][j].setWireDirection(cur);
							count = 0;
						}
					}
				} else {
					if (i >= number && j >= number && i < 7 - number
							&& j < 7 - number && is) {
						if (count == 0) { // 设置为灯亮
							table[i][j].setLamp(true);
							count++;
						} else { // 其他指定为 直线弯曲值
							// This gives only 0 or 1.
							cur = Math.abs(r.nextInt() % 2);
							table[i][j].setWireDirection(cur);
							table[i][j].setLamp(false);
							count = 0;
						}
					}
				}
			}
		}
		// This runs after the whole grid is generated, so every direction is final before
		// neighbour counts are added.
		for (i = 0; i < 7; i++) { // 计算电流为一个时显示的值
			for (j = 0; j < 7; j++) {
				if (!table[i][j].isLamp()) {
					setCurNum(i, j);
				}
			}
		}
		return table;
	}

	/**
	 * setLamp 进行基础化数组，将值一一进行处理
	 */
	private void setLamp() {
		int i, j = 0; // 循环值
		for (i = 0; i < 7; i++) {
			for (j = 0; j < 7; j++) {
				Lamp lamp = new Lamp();
				table[i][j] = lamp;
			}
		}
	}

	/**
	 * setCurNum 计算电流为一个时显示的值
	 * 
	 * @param i
	 *            循环值
	 * @param j
	 *            循环值
	 */
	private void setCurNum(int i, int j) {
		// Each wire adds 1 to the two cells its direction connects. For example, direction 1 at
		// (2,3) bumps (2,2) and (2,4). The cells at ±1 must exist, so directions 1 to 4 must not
		// sit on the grid edge.
		switch (table[i][j].getWireDirection()) {
		case 1: { // 水平线
			table[i][j - 1].setCurNum(table[i][j - 1].getCurNum() + 1);
			table[i][j + 1].setCurNum(table[i][j + 1].getCurNum() + 1);
			break;
		}
		case 2: { // 竖直线
			table[i - 1][j].setCurNum(table[i - 1][j].getCurNum() + 1);
			table[i + 1][j].setCurNum(table[i + 1][j].getCurNum() + 1);
			break;
		}
		case 3: { // 右上弯
			table[i + 1][j + 1].setCurNum(table[i + 1][j + 1].getCurNum() + 1);
			table[i - 1][j - 1].setCurNum(table[i - 1][j - 1].getCurNum() + 1);
			break;
		}
		case 4: { // 右下弯
			table[i + 1][j - 1].setCurNum(table[i + 1][j - 1].getCurNum() + 1);
			table[i - 1][j + 1].setCurNum(table[i - 1][j + 1].getCurNum() + 1);
		}
		}
	}
}
