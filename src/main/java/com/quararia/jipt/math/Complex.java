/*
 * Holds a complex number as a real and an imaginary double. Each arithmetic method builds a new
 * Complex for its result instead of changing either operand, so the setters are the only mutators.
 */
package com.quararia.jipt.math;

public class Complex {
	
	private double real = 0;
	private double imaginary = 0;
	
	public Complex(double real, double imaginary){
		this.real = real;
		this.imaginary = imaginary;
	}

	public double getImaginary() {
		return imaginary;
	}

	public void setImaginary(double imaginary) {
		this.imaginary = imaginary;
	}

	public double getReal() {
		return real;
	}

	public void setReal(double real) {
		this.real = real;
	}
	
	public Complex multiplyByReal(double real){
		return new Complex(this.real * real, this.imaginary * real);
	}
	
	public Complex addComplex(Complex complex){
		Complex sum = new Complex((this.real + complex.getReal()), (this.imaginary + complex.getImaginary()));
		return sum;
	}
	
	public Complex multiplyByComplex(Complex complex){
		Complex newComplex = new Complex(0, 0);
		// Uses (a+bi)(c+di) = (ac-bd) + (ad+bc)i; for example (1+2i)(3+4i) gives -5+10i.
		newComplex.setReal((this.real * complex.getReal()) - (this.imaginary * complex.getImaginary()));
		newComplex.setImaginary((this.real * complex.getImaginary()) + (this.imaginary * complex.getReal()));
		return newComplex;
	}
	
	/**
	 * Negates only the imaginary part, so 3+4i becomes 3-4i.
	 */
	public Complex getCojugate(){
		return new Complex(this.getReal(), -(this.getImaginary()));
	}
	


}
