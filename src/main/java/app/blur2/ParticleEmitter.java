/*
 * Simulates and draws a 2D particle system on an Android Canvas. update(time) is the per-frame
 * driver: it emits new particles through initParticle, ages and moves live ones, recycles dead
 * ones into a small pool, and rebuilds the vertex, texture-coordinate and color arrays. drawNode
 * then hands those arrays to Canvas.drawVertices, and may outline the emitter shape. Live and
 * pooled particles are kept in two singly linked lists threaded through Particle.next, so update
 * must run before each draw for the buffers to match particleCount.
 */
package app.blur2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

// 粒子发射器
public final class ParticleEmitter extends RenderTree.VertexNode {
        /**
         * head is the list of live particles, newest first. pool is a separate list of dead
         * particles kept for reuse, and update caps it at 50 entries.
         */
        public Particle head = null;
        public Particle pool = null;
        /**
         * particleCount is the length of the head list. It also sets how many quads update writes
         * and drawParticles draws, so it must change with every link or unlink of head.
         */
        public int particleCount = 0;
        public int poolCount = 0;

        // 基础配置
        public float minLife = 5.0f;
        /**
         * With loop set, emission continues forever. Otherwise it stops once update's time reaches
         * maxDuration seconds, compared in milliseconds.
         */
        public boolean loop;
        /**
         * Lifetimes are drawn from minLife up to minLife plus lifeSpread seconds. The unassigned
         * default of 0 gives every particle exactly minLife.
         */
        public float lifeSpread;
        public int maxParticles = 1000;
        public float maxDuration;
        public int emitRate; // 每秒发射数量
        /**
         * Both times use the same millisecond clock as update's argument. They start at zero, so
         * the first update measures its deltas from time zero.
         */
        public long lastEmitTime;
        public long lastTime;

        // 形状相关
        public int emitterShape = 0; // 0=sector, 1=rect, 2=path
        /**
         * Angles are in degrees, as both Math.toRadians in initParticle and Canvas.drawArc expect;
         * an angleSpan of 360 covers the full circle.
         */
        public float startAngle = 0f;
        public float angleSpan = 360f;
        public float radius = 50f;
        public float width3 = 100f, height3 = 100f;
        /**
         * For rectangle emission this vector is every particle's direction unless autoDirection
         * overrides it. It is multiplied by speedFactor, so a non-unit vector also changes speed;
         * the default points toward negative y.
         */
        public float velocityX = 0f, velocityY = -1f; // 矩形发射方向
        public Paint paint2; // 形状描边画笔
        public boolean showShape; // 是否显示形状
        public boolean autoDirection; // 矩形发射时粒子沿出生点离开中心的方向运动

        // 速度和运动
        public float speedFactor = 50f;
        /**
         * For path emission, true adds a particle's velocityX/Y to its start as a displacement
         * over its life. False treats them as an end point that the particle moves toward.
         */
        public boolean linearPath; // 路径分量是否为相对位移
        /**
         * In mode 1, posX, posY and rotation are baked into each particle at birth, so later
         * emitter moves leave emitted particles in place. Mode 0 instead transforms the canvas at
         * draw time, so every particle moves with the emitter.
         */
        public int relativeMode = 1; // 0=绝对，1=相对

        // 尺寸和缩放
        public Range sizeRange;

        // 颜色控制
        public Range startScaleRange, endScaleRange;
        public ColorRange startColorRange, endColorRange;

        // Alpha控制
        public final float defaultAlpha = 1.0f;
        public boolean randomAlpha = false;
        public boolean useGradient = false;
        /**
         * Fraction of a particle's life at which its alpha peaks. In the non-gradient branch of
         * update, 0 or 1 turns the fade off.
         */
        public float fadeRatio = 0.33333f;



        public ParticleEmitter(Paint paint) {
            super(paint);

        }

        /**
         * Resets a recycled particle or fills a new one. Fields whose range is null are not
         * touched, so a pooled particle keeps the size, scales and colors from its previous life.
         */
        public Particle initParticle(Particle particle) {
            if (particle == null) particle = new Particle();


            // 生命周期
            particle.age = 0f;
            // For example, minLife 5 and lifeSpread 2 give a lifetime between 5 and 7 seconds.
            particle.lifetime = minLife + (float)Math.random() * lifeSpread;

            // Alpha控制
            if (randomAlpha) {
                // 0.5 plus a value in [0,1), clamped to 1, gives alpha between 0.5 and 1. About
                // half of particles land exactly on 1.
                particle.alpha = Math.min(1f, 0.5f + (float)Math.random());
            } else {
                particle.alpha = defaultAlpha;
            }
            particle.gradient = this.useGradient;
            particle.fadeRatio = this.fadeRatio;

            // 尺寸
            if (sizeRange != null) {
                // The same value goes to both half-extents, so quads are square. Because it is a
                // half size, base 10 gives a quad 20 units wide at scale 1.
                float size = sizeRange.base + (float)Math.random() * sizeRange.spread;
                particle.halfWidth = particle.halfHeight = size;
            }

            // 缩放
            if (endScaleRange != null) {
                // update interpolates from scaleEnd toward scaleStart. A particle therefore shows
                // scaleEnd at birth and scaleStart at the end of its life.
                particle.scaleEnd = endScaleRange.base + (float)Math.random() * endScaleRange.spread;
            }
            if (startScaleRange != null) {
                particle.scaleStart = startScaleRange.base + (float)Math.random() * startScaleRange.spread;
            }

            // 位置和运动
            if (emitterShape == 0) {
                // 扇形分布
                float currentAngle = startAngle;
                if (this.relativeMode == 1) {
                    // The emitter's rotation turns the whole sector, because drawShape's canvas
                    // rotation does not reach particles in relative mode.
                    currentAngle += this.rotation;
                }
                // For example, startAngle 30, angleSpan 60 and rotation 0 give a direction between
                // 30 and 90 degrees.
                double angle = currentAngle + (float)Math.random() * angleSpan;
                particle.dirX = (float)Math.cos(Math.toRadians(angle));
                particle.dirY = (float)Math.sin(Math.toRadians(angle));
                // One random distance is shared by x and y, so start points lie along the chosen
                // direction within the sector's radius.
                float distance = radius * (float)Math.random();
                particle.startX = particle.dirX * distance;
                particle.startY = particle.dirY * distance;
                particle.speed = speedFactor;
            } else if (emitterShape == 1) {
                // 矩形分布 + 直线运动
                particle.dirX = this.velocityX;
                particle.dirY = this.velocityY;

                // Shifting by -0.5 centres the rectangle on the origin; width3 100 gives x in
                // [-50, 50).
                particle.startX = (-0.5f + (float)Math.random()) * width3;
                particle.startY = (-0.5f + (float)Math.random()) * height3;
                particle.speed = speedFactor;
                float distance = (float) Math.hypot(particle.startX, particle.startY);
                // A particle born exactly at the centre has distance 0 and keeps velocityX/Y as
                // its direction. This avoids dividing by zero.
                if (autoDirection && distance > 0) {
                    particle.dirX = particle.startX / distance;
                    particle.dirY = particle.startY / distance;
                }
            } else if (emitterShape == 2) {
                // A path starts and ends at the emitter origin, so a pooled particle does not keep
                // the shifted ends of its last life.
                particle.startX = particle.startY = 0f;
                particle.velocityX = particle.velocityY = 0f;
            }
            // Path velocities are shifted too, because in non-linear mode they are end points in
            // the same space as the start. For sector and rectangle shapes, update never reads a
            // particle's velocityX/Y.
            if(this.relativeMode == 1) {
                particle.startX += this.posX;
                particle.startY += this.posY;
                particle.velocityX += this.posX;
                particle.velocityY += this.posY;
            }

            // 颜色
            if (startColorRange != null) {
                // randomColor builds a new array on each call, so no two particles share a color
                // array.
                particle.startColor = startColorRange.randomColor();
            }
            if (endColorRange != null) {
                particle.endColor = endColorRange.randomColor();
            }

            return particle;
        }

        public void update(long time) {
            // A time no later than the previous call returns at once, with no emission, ageing or
            // buffer rebuild.
            if (time <= lastTime) return;
            float deltaTime = (time - lastTime) / 1000f;
            float emitDelta = (time - lastEmitTime) / 1000f;

            // 发射粒子
            if ((time < maxDuration * 1000f || loop) &&
                    particleCount < maxParticles) {
                // emitDelta counts from the last emission, not the last frame, and lastEmitTime
                // only moves when a particle is emitted. Fractions therefore accumulate: at
                // emitRate 10, 0.35 seconds gives 3 particles.
                int emitCount = (int)(emitDelta * emitRate);
                // This clamps to the remaining room: with maxParticles 1000, 998 live and 5 due,
                // only 2 are emitted.
                if (emitCount + particleCount > maxParticles){
                    emitCount = maxParticles - particleCount;
                }
                if (emitCount > 0) {
                    lastEmitTime = time;
                    for (int i = 0; i < emitCount; i++) {
                        particleCount++;
                        Particle particle;
                        // Takes the pool's first node before initParticle. Clearing next
                        // afterwards stops the reused particle from still pointing into the pool.
                        if (pool != null) {
                            poolCount--;
                            particle = pool;
                            pool = particle.next;
                            particle = initParticle(particle);
                            particle.next = null;
                        } else {
                            particle = initParticle(null);
                        }

                        // New particles are pushed onto head. The newest are written first into
                        // the vertex arrays, and they are aged in this same update.
                        if (head != null) {
                            particle.next = head;
                        }
                        head = particle;
                    }
                }
            }

            // 更新现有粒子
            if (particleCount > 0) {
                Particle prev = null;
                Particle particle = head;

                while (particle != null) {
                    // Particles already past their lifetime, or with a non-positive lifetime, take
                    // the recycle branch below without being updated.
                    if (particle.lifetime > 0 && particle.age < particle.lifetime) {
                        particle.age += deltaTime;
                        // Clamping to 1 lets the frame in which age passes lifetime render the
                        // particle at its final state. It is recycled on the next update.
                        float lifeRatio = Math.min(particle.age / particle.lifetime, 1.0f);

                        // 位置更新
                        if (emitterShape == 2) {
                            if (linearPath) {
                                particle.x = particle.startX + (lifeRatio * particle.velocityX);
                            } else {
                                // For example, startX 100, end point 300 and lifeRatio 0.25 give x
                                // = 150.
                                particle.x = particle.startX + (particle.velocityX - particle.startX) * lifeRatio;
                            }
                        } else {
                            // Non-path shapes move in a straight line at speed times age. Speed 50
                            // for 2 seconds puts a particle 100 units along its direction.
                            particle.x = particle.startX + particle.dirX * particle.speed * particle.age;
                        }
                        if (emitterShape == 2) {
                            if (linearPath) {
                                particle.y = particle.startY + (lifeRatio * particle.velocityY);
                            } else {
                                particle.y = particle.startY + (particle.velocityY - particle.startY) * lifeRatio;
                            }
                        } else{
                            particle.y = particle.startY + particle.dirY * particle.speed * particle.age;
                        }

                        // 缩放
                        particle.scale = particle.scaleEnd + (particle.scaleStart - particle.scaleEnd) * lifeRatio;

                        // 颜色和Alpha
                        if (particle.startColor != null && particle.endColor != null) {
                            if (particle.color == null) particle.color = new float[4];
                            particle.color[0] = particle.startColor[0] + (particle.endColor[0] - particle.startColor[0]) * lifeRatio;
                            particle.color[1] = particle.startColor[1] + (particle.endColor[1] - particle.startColor[1]) * lifeRatio;
                            particle.color[2] = particle.startColor[2] + (particle.endColor[2] - particle.startColor[2]) * lifeRatio;

                            // 关键帧Alpha控制
                            if (particle.gradient) {
                                // The keyframe curve scales the whole interpolated alpha.
                                float alphaRatio = getGradientAlpha(lifeRatio, particle.fadeRatio);
                                // For example, with fadeRatio 0.33333 and lifeRatio 0.5,
                                // getGradientAlpha returns 0.65, which scales the interpolated
                                // alpha.
                                particle.color[3] = (particle.startColor[3] +
                                        (particle.endColor[3] - particle.startColor[3]) * lifeRatio) * alphaRatio * particle.alpha;
                            } else {
                                // 淡入淡出逻辑
                                float alphaMultiplier = 1.0f;
                                // For example, with fadeRatio 0.33333, lifeRatio 0.1 gives 0.3
                                // while fading in; lifeRatio 0.5 gives 0.5 / 0.66667 = 0.75 while
                                // fading out.
                                if (particle.fadeRatio != 0f && particle.fadeRatio != 1f) {
                                    if (lifeRatio <= particle.fadeRatio) {
                                        alphaMultiplier = lifeRatio / particle.fadeRatio;
                                    } else {
                                        alphaMultiplier = (1.0f - lifeRatio) / (1.0f - particle.fadeRatio);
                                    }
                                }

                                float baseAlpha = particle.startColor[3] +
                                        (particle.endColor[3] - particle.startColor[3]) * lifeRatio;
                                particle.color[3] = baseAlpha * alphaMultiplier * particle.alpha;
                            }
                        }

                        prev = particle;
                        particle = particle.next;
                    } else {
                        // 回收粒子
                        particleCount--;
                        Particle next = particle.next;
                        if (prev != null) {
                            prev.next = next;
                        } else {
                            head = next;
                        }

                        // Once the pool holds 50 particles, further dead ones are not kept and are
                        // left for garbage collection.
                        if (poolCount < 50) {
                            poolCount++;
                            particle.next = pool != null ? pool : null;
                            pool = particle;
                        }

                        particle = next;
                    }
                }


            }
            if(particleCount > 0){
                // Buffers only grow, in steps of 50 particles. For example, 73 live particles
                // round up to 100, giving 1200 vertex floats and 600 colors.
                if (vertices == null || vertices.length < particleCount * 12) {
                    int newSize = (int) (Math.ceil(particleCount * 1.0f / 50) * 50);
                    vertices = new float[newSize * 12];
                    texCoords = new float[newSize * 12];
                    if (startColorRange != null) {
                        // Colors are only allocated when a start color range exists; they are
                        // also allocated later if the range is set after the buffers were sized.
                        colors = new int[newSize * 6];
                    }
                }
                // This covers a start color range set after the buffers were sized. Half the
                // vertex length is 6 colors per particle, one per two-float vertex.
                if (colors == null && startColorRange != null) {
                    colors = new int[vertices.length / 2];
                }

                Particle p = head;
                int index = 0;

                while (p != null) {
                    float halfW = p.halfWidth * p.scale;
                    float halfH = p.halfHeight * p.scale;

                    // Each particle takes 12 floats: two triangles of three (x, y) vertices.
                    // Together they cover the quad from (x-halfW, y-halfH) to (x+halfW, y+halfH).
                    if (vertices != null && vertices.length >= index * 12) {
                        vertices[index * 12] = p.x - halfW;
                        vertices[index * 12 + 1] = p.y - halfH;
                        vertices[index * 12 + 2] = vertices[index * 12];
                        vertices[index * 12 + 3] = p.y + halfH;
                        vertices[index * 12 + 4] = p.x + halfW;
                        vertices[index * 12 + 5] = vertices[index * 12 + 3];

                        // Texture coordinates mirror the vertex order, mapping the quad's corners
                        // to 0 and 1.
                        texCoords[index * 12] = 0f;
                        texCoords[index * 12 + 1] = 0f;
                        texCoords[index * 12 + 2] = 0f;
                        texCoords[index * 12 + 3] = 1f;
                        texCoords[index * 12 + 4] = 1f;
                        texCoords[index * 12 + 5] = 1f;

                        vertices[index * 12 + 6] = vertices[index * 12];
                        vertices[index * 12 + 7] = vertices[index * 12 + 1];
                        vertices[index * 12 + 8] = vertices[index * 12 + 4];
                        vertices[index * 12 + 9] = vertices[index * 12 + 3];
                        vertices[index * 12 + 10] = vertices[index * 12 + 4];
                        vertices[index * 12 + 11] = vertices[index * 12 + 1];

                        texCoords[index * 12 + 6] = 0f;
                        texCoords[index * 12 + 7] = 0f;
                        texCoords[index * 12 + 8] = 1f;
                        texCoords[index * 12 + 9] = 1f;
                        texCoords[index * 12 + 10] = 1f;
                        texCoords[index * 12 + 11] = 0f;

                        if (p.color != null) {
                            // The float overload of Color.argb takes components from 0 to 1, so
                            // color ranges are expressed on that scale. Each of the quad's six
                            // vertices gets the same packed color.
                            int argb = Color.argb(p.color[3], p.color[0], p.color[1], p.color[2]);
                            colors[index * 6] = argb;
                            colors[index * 6 + 1] = argb;
                            colors[index * 6 + 2] = argb;
                            colors[index * 6 + 3] = argb;
                            colors[index * 6 + 4] = argb;
                            colors[index * 6 + 5] = argb;
                        }
                    }

                    p = p.next;
                    index++;
                }
            }

            lastTime = time;
        }

        // 渐变Alpha计算方法
        private float getGradientAlpha(float lifeRatio, float fadeRatio) {
            // Before the fade point the value ramps up to 1; after it the keyframe table below is
            // read at the life ratio rescaled past the fade point.
            if (lifeRatio <= fadeRatio) {
                return fadeRatio > 0 ? lifeRatio / fadeRatio : 1f; // 分界前按生命比例升至1
            }
            // For example, fadeRatio 0.33333 and lifeRatio 0.5 rescale to 0.25, which lies between
            // keys 0.2 and 0.4. With t = 0.25 this gives 0.6 + 0.2 × 0.25 = 0.65.
            lifeRatio = (lifeRatio - fadeRatio) / (1 - fadeRatio);

            // 定义渐变关键点
            float[] positions = new float[]{0.0f, 0.2f, 0.4f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
            float[] multipliers = new float[]{1.0f, 0.6f, 0.8f, 0.4f, 0.8f, 0.2f, 0.4f, 0.0f};

            // 限制lifeRatio在0-1之间
            lifeRatio = Math.max(0, Math.min(1, lifeRatio));

            // 找到当前位置对应的关键帧区间
            for (int i = 0; i < positions.length - 1; i++) {
                if (lifeRatio >= positions[i] && lifeRatio <= positions[i + 1]) {
                    // 计算在当前区间内的插值位置
                    float t = (lifeRatio - positions[i]) / (positions[i + 1] - positions[i]);

                    // 在两个关键帧之间进行线性插值
                    return multipliers[i] + (multipliers[i + 1] - multipliers[i]) * t;
                }
            }

            // 默认返回最后一个值
            return multipliers[multipliers.length - 1];
        }
        // 配置方法
        public void setSize(float base, float spread) {
            sizeRange = new Range();
            sizeRange.base = base;
            sizeRange.spread = spread;
        }


        public void setScale(float base, float spread) {
            startScaleRange = new Range();
            startScaleRange.base = base;
            startScaleRange.spread = spread;
        }

        /**
         * The end color's alpha spread is fixed at 0, so end alpha is always exactly a.
         */
        public void setEndColor(float r, float g, float b, float a, float rvar, float gvar, float bvar) {
            endColorRange = new ColorRange();
            endColorRange.baseRed = r;
            endColorRange.baseGreen = g;
            endColorRange.baseBlue = b;
            endColorRange.baseAlpha = a;
            endColorRange.spreadRed = rvar;
            endColorRange.spreadGreen = gvar;
            endColorRange.spreadBlue = bvar;
            endColorRange.spreadAlpha = 0f;
        }

        public void setStartColor(float r, float g, float b, float a, float rvar, float gvar, float bvar, float avar) {
            startColorRange = new ColorRange();
            startColorRange.baseRed = r;
            startColorRange.baseGreen = g;
            startColorRange.baseBlue = b;
            startColorRange.baseAlpha = a;
            startColorRange.spreadRed = rvar;
            startColorRange.spreadGreen = gvar;
            startColorRange.spreadBlue = bvar;
            startColorRange.spreadAlpha = avar;
        }


        /**
         * The outline paint is made once. Its stroke width follows emitterShape at that moment, so
         * later shape changes keep the old width.
         */
        public void drawShape(Canvas canvas) {
            if(paint2 == null){
                paint2 = new Paint();
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setStrokeWidth(emitterShape == 2 ? 10:5);
                paint2.setColor(Color.CYAN);
            }
            if (emitterShape == 0) {
                // The shape is drawn around the origin, so callers must apply applyTransform first
                // to place it at the emitter.
                canvas.drawArc(-radius, -radius, radius, radius, startAngle, angleSpan, true, paint2);
            } else if (emitterShape == 1) {
                canvas.drawRect(-width3 / 2, -height3 / 2, width3 / 2, height3 / 2, paint2);
            }else if (emitterShape == 2) {
                canvas.drawPoint(0, 0, paint2);
            }
        }

        public void drawParticles(Canvas canvas) {
            if(particleCount > 0){
                float[] vertices = this.vertices;
                float[] texCoords = this.texCoords;
                int[] colors = this.colors;
                short[] indices = this.indices;
                Paint paint = this.paint;
                // The vertex count is in floats: 12 per particle makes six two-float vertices, or
                // two triangles.
                canvas.drawVertices(mode, particleCount * 12, vertices, 0, texCoords, 0, colors, 0, indices, 0, 0, paint);
            }
        }

        @Override
        public void drawNode(Canvas canvas) {
            canvas.save();

            // Mode 0 draws particles inside the emitter transform. Mode 1 draws them
            // untransformed, since their coordinates already include the emitter's position, and
            // transforms only the outline.
            if (relativeMode == 0) {
                applyTransform(canvas);;
                if(showShape)
                    drawShape(canvas);
                drawParticles(canvas);
            }else  if (relativeMode == 1) {
                drawParticles(canvas);
                if(showShape){
                    applyTransform(canvas);
                    drawShape(canvas);
                }
            }

            canvas.restore();
        }



        // 数值范围：基准值 + 随机波动
        public static final class Range {
            public float base, spread;
        }
        /**
         * Particle is an inner class, so each instance keeps a reference to the emitter that
         * created it.
         */
        public final class Particle {
            public float x, y, dirX, dirY;
            public float velocityX, velocityY; // 路径终点或位移分量
            public float speed, lifetime, age;
            public float scale = 1f;
            public float scaleEnd = 1f;
            public float scaleStart = 1f;
            public float halfWidth, halfHeight;
            public float startX, startY;

            public Particle next = null;

            // 支持初始和结束颜色
            public float[] startColor;  // 初始颜色
            public float[] endColor;    // 结束颜色
            public float[] color;       // 当前颜色(插值结果)

            // 基础透明度
            public float alpha = 1f;

            // 渐变控制
            public boolean gradient = false;    // 是否使用关键帧Alpha曲线
            public float fadeRatio = 0.33333f;   // 渐变分界位置(0-1)
        }

        // 颜色范围
        public static final class ColorRange {
            // 起始颜色基准值
            public float baseRed, baseGreen, baseBlue, baseAlpha;

            // RGB颜色波动范围
            public float spreadRed, spreadGreen, spreadBlue;

            // Alpha波动范围
            public float spreadAlpha;

            // 生成随机颜色
            public float[] randomColor() {
                return new float[]{
                        baseRed + (float)Math.random() * spreadRed,
                        baseGreen + (float)Math.random() * spreadGreen,
                        baseBlue + (float)Math.random() * spreadBlue,
                        baseAlpha + (float)Math.random() * spreadAlpha
                };
            }
        }
    /**
     * Rotates about the point offset from posX, posY by half of width and height, then translates.
     * The rotation is applied before the translation.
     */
    public void applyTransform(Canvas canvas){
        if (rotation != 0) {
            canvas.rotate(rotation, posX + width / 2.0f, posY + height / 2.0f);
        }
        if (posX != 0 || posY != 0) {
            canvas.translate(posX, posY);
        }
   }

    // 形状相关重置方法
    public void resetShape() { emitterShape = 0; }
    public void resetAngleRange() { startAngle = 0f; angleSpan = 360f; }
    /**
     * resetSpeedFactor sets 60, not the field's initial value of 50.
     */
    public void resetSpeedFactor() { speedFactor = 60f; }
    public void resetMaxDuration() { maxDuration = 5f; }
    public void resetEmitRate() { emitRate = 10; }
    public void enableLoop() { loop = true; }
    public void resetMaxParticles() { maxParticles = 1000; }
    public void resetMinLife() { minLife = 5f; }
    public void setRelativeMode() { relativeMode = 1; }
    /**
     * With base 0.5 and spread 1, scaleEnd falls between 0.5 and 1.5.
     */
    public void setEndScaleDefault() {
        endScaleRange = new Range();
        endScaleRange.base = 0.5f;
        endScaleRange.spread = 1.0f;
    }
}
