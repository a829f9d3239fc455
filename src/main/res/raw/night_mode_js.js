function openVivoNightMode() {
    document.documentElement.style.filter = 'invert(1) hue-rotate(180deg)';
}
function closeVivoNightMode() {
    document.documentElement.style.filter = '';
}
