package com.quararia.jipt.math;

public class ComplexOperator {
	
	/**
	 * Multiplies each complex number by the real at the same place.
	 */
	public Complex[][] matrixDotProduct(Complex[][] complexMatrix, double[][] realMatrix){
		int rows = complexMatrix.length;
		int cols = complexMatrix[0].length;
		Complex[][] product = new Complex[rows][cols];
		for(int row = 0; row < rows; row++){
			for(int col = 0; col < cols; col++){
				product[row][col] = complexMatrix[row][col].multiplyByReal(realMatrix[row][col]);
			}
		}
		return product;
	}

}
